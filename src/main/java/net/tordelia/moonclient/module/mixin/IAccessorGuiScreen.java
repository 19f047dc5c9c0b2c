/*
 * A client-only Mixin invoker that calls a screen's mouseClicked handler with given coordinates
 * and button, as if that click had reached the screen.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@SideOnly(Side.CLIENT)
@Mixin(GuiScreen.class)
public interface IAccessorGuiScreen {
    @Invoker("mouseClicked")
    void callMouseClicked(int mouseX, int mouseY, int mouseButton);
}
