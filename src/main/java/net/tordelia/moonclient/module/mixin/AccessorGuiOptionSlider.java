/*
 * A Mixin accessor that exposes an option slider's options field, for reading which game setting a
 * slider edits.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiOptionSlider;
import net.minecraft.client.settings.GameSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiOptionSlider.class)
public interface AccessorGuiOptionSlider {

    @Accessor("options")
    GameSettings.Options moon$getOptions();
}
