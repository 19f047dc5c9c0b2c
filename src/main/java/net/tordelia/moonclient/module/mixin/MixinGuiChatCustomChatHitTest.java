/*
 * Moves GuiChat's chat hit testing to ChatHoverState while ChatBackgroundOpacity is enabled. The
 * two redirects make vanilla's getChatComponent lookups in drawScreen and mouseClicked return
 * null. The injected hooks ask ChatHoverState.getComponentAt instead and pass any hit to
 * GuiScreen's hover and click handlers through MixinGuiScreenComponentInvoker. The module's copy
 * key also copies ChatHoverState.hoveredLineText when the input field is empty. With the module
 * missing or disabled, every hook falls through to vanilla.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.IChatComponent;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.gui.ui.helper.ChatHoverState;
import net.tordelia.moonclient.module.modules.ChatBackgroundOpacity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({GuiChat.class})
public abstract class MixinGuiChatCustomChatHitTest {
    @Shadow
    protected GuiTextField field_146415_a;

    // Returns null before Moon.moduleManager exists; every caller treats null the same as a
    // disabled module.
    @Unique
    private static ChatBackgroundOpacity moon$getMod() {
        if (Moon.moduleManager == null) {
            return null;
        }
        return (ChatBackgroundOpacity)Moon.moduleManager.modules.get(ChatBackgroundOpacity.class);
    }

    // Returns null in place of vanilla's hit so drawScreen's own lookup finds no component; the
    // hover is then handled by moon$customHover.
    @Redirect(method={"drawScreen(IIF)V"}, at=@At(value="INVOKE", target="Lnet/minecraft/client/gui/GuiNewChat;getChatComponent(II)Lnet/minecraft/util/IChatComponent;"))
    private IChatComponent moon$noVanillaHover(GuiNewChat chat, int mouseX, int mouseY) {
        ChatBackgroundOpacity mod = MixinGuiChatCustomChatHitTest.moon$getMod();
        if (mod != null && mod.isEnabled()) {
            return null;
        }
        return chat.func_146236_a(mouseX, mouseY);
    }

    // Does the same for clicks; moon$customClick runs at HEAD and handles them first.
    @Redirect(method={"mouseClicked(III)V"}, at=@At(value="INVOKE", target="Lnet/minecraft/client/gui/GuiNewChat;getChatComponent(II)Lnet/minecraft/util/IChatComponent;"))
    private IChatComponent moon$noVanillaClick(GuiNewChat chat, int mouseX, int mouseY) {
        ChatBackgroundOpacity mod = MixinGuiChatCustomChatHitTest.moon$getMod();
        if (mod != null && mod.isEnabled()) {
            return null;
        }
        return chat.func_146236_a(mouseX, mouseY);
    }

    // Runs at TAIL, so the hover is handled after the rest of the screen has been drawn.
    @Inject(method={"drawScreen(IIF)V"}, at={@At(value="TAIL")})
    private void moon$customHover(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        ChatBackgroundOpacity mod = MixinGuiChatCustomChatHitTest.moon$getMod();
        if (mod == null || !mod.isEnabled()) {
            return;
        }
        IChatComponent comp = ChatHoverState.getComponentAt(mouseX, mouseY);
        if (comp == null) {
            return;
        }
        ((MixinGuiScreenComponentInvoker)this).moon$handleComponentHover(comp, mouseX, mouseY);
    }

    // Cancels only when handleComponentClick returns true. Otherwise vanilla mouseClicked still
    // runs, and its chat lookup gets null from moon$noVanillaClick.
    @Inject(method={"mouseClicked(III)V"}, at={@At(value="HEAD")}, cancellable=true)
    private void moon$customClick(int mouseX, int mouseY, int mouseButton, CallbackInfo ci) {
        ChatBackgroundOpacity mod = MixinGuiChatCustomChatHitTest.moon$getMod();
        if (mod == null || !mod.isEnabled()) {
            return;
        }
        IChatComponent comp = ChatHoverState.getComponentAt(mouseX, mouseY);
        if (comp == null) {
            return;
        }
        if (((MixinGuiScreenComponentInvoker)this).moon$handleComponentClick(comp)) {
            ci.cancel();
        }
    }

    @Inject(method={"keyTyped(CI)V"}, at={@At(value="HEAD")}, cancellable=true)
    private void moon$copyHoveredLine(char typedChar, int keyCode, CallbackInfo ci) {
        ChatBackgroundOpacity mod = MixinGuiChatCustomChatHitTest.moon$getMod();
        if (mod == null || !mod.isEnabled()) {
            return;
        }
        int bind = mod.getCopyKey();
        // A bind of 0 means no copy key is set.
        if (bind == 0 || keyCode != bind) {
            return;
        }
        // Leaves the key alone while func_146179_b() of the input field is non-empty, so typing is
        // not taken over.
        if (this.field_146415_a != null && !this.field_146415_a.func_146179_b().isEmpty()) {
            return;
        }
        String text = ChatHoverState.hoveredLineText;
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        // Cancelled after copying so keyTyped does not also handle the key.
        GuiScreen.func_146275_d(text);
        ci.cancel();
    }
}
