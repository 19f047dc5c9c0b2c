/*
 * Exposes GuiScreen's handleComponentHover and handleComponentClick to other mixins.
 * MixinGuiChatCustomChatHitTest casts its GuiChat to this interface and uses the boolean from the
 * click handler to decide whether to cancel.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.IChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value={GuiScreen.class})
public interface MixinGuiScreenComponentInvoker {
    @Invoker(value="handleComponentHover")
    public void moon$handleComponentHover(IChatComponent component, int x, int y);

    @Invoker(value="handleComponentClick")
    public boolean moon$handleComponentClick(IChatComponent component);
}
