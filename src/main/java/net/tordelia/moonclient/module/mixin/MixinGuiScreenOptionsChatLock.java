/*
 * Each time the chat options screen initialises, pins chat scale and unfocused chat height to 1.0,
 * then disables the two matching buttons and gives them fixed labels. Injecting at the TAIL of
 * initGui means the button list is already built when the loop searches it.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.ScreenChatOptions")
public abstract class MixinGuiScreenOptionsChatLock extends GuiScreen {

    @Inject(method = "initGui", at = @At("TAIL"))
    private void moon$disableLockedChatControls(CallbackInfo ci) {
        // With no client, settings or button list, the screen is left as vanilla built it.
        if (field_146297_k == null || field_146297_k.field_71474_y == null) return;
        if (field_146292_n == null) return;

        // The settings are written before any button is matched, so the values are reset even if
        // no button is found.
        field_146297_k.field_71474_y.field_96691_E = 1.0f;
        field_146297_k.field_71474_y.field_96693_G = 1.0f;

        // Buttons are found by comparing their id with these option ids, so a button with any
        // other id is left alone.
        int idScale = GameSettings.Options.CHAT_SCALE.func_74381_c();
        int idUnfocused = GameSettings.Options.CHAT_HEIGHT_UNFOCUSED.func_74381_c();

        for (GuiButton b : field_146292_n) {
            if (b == null) continue;

            if (b.field_146127_k == idScale) {
                b.field_146124_l = false;
                b.field_146126_j = "Scale: 100%";
            } else if (b.field_146127_k == idUnfocused) {
                b.field_146124_l = false;
                b.field_146126_j = "Unfocused Height: 180px";
            }
        }
    }
}
