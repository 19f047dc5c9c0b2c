/*
 * A Mixin accessor that reads a color slider component's property, parent module component and
 * vertical offset from outside that class.
 */
package net.tordelia.moonclient.module.mixin;

import net.tordelia.moonclient.gui.ui.components.ColorSliderComponent;
import net.tordelia.moonclient.gui.ui.components.ModuleComponent;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * remap = false makes Mixin match these field names exactly as written, with no mapping lookup.
 */
@Mixin(value = ColorSliderComponent.class, remap = false)
public interface IAccessorColorSliderComponent {

    @Accessor("property")
    ColorProperty getProperty();

    @Accessor("parentModule")
    ModuleComponent getParentModule();

    @Accessor("offsetY")
    int getOffsetY();
}
