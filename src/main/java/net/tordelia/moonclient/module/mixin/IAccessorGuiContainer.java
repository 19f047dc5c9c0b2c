/*
 * Mixin accessors for a container screen's left and top position and its width and height, which
 * together give the panel's rectangle on screen.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.inventory.GuiContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiContainer.class)
public interface IAccessorGuiContainer {
    @Accessor("guiLeft")
    int myau$getGuiLeft();

    @Accessor("guiTop")
    int myau$getGuiTop();

    @Accessor("xSize")
    int myau$getXSize();

    @Accessor("ySize")
    int myau$getYSize();
}
