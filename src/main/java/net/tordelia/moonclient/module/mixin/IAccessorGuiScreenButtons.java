/*
 * A Mixin accessor that returns a screen's buttonList field, so callers can inspect or change the
 * buttons it shows.
 */
package net.tordelia.moonclient.module.mixin;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiScreen.class)
public interface IAccessorGuiScreenButtons {
    @Accessor("buttonList")
    List<GuiButton> myau$getButtonList();
}
