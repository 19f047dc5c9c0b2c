/*
 * A client-only Mixin accessor that returns the chat screen's input text field, so other code can
 * read or change the typed text.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiTextField;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@SideOnly(Side.CLIENT)
@Mixin(GuiChat.class)
public interface IAccessorGuiChat {
    @Accessor
    GuiTextField getInputField();
}
