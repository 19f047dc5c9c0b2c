/*
 * Lets PlayerNameHider rewrite each tab-list name. At every return of getPlayerName, the vanilla
 * result and the NetworkPlayerInfo go to replaceTabPlayerName, and its result replaces the vanilla
 * one.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.PlayerNameHider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value={GuiPlayerTabOverlay.class})
public class MixinGuiPlayerTabOverlay {
    @Inject(method={"getPlayerName"}, at={@At(value="RETURN")}, cancellable=true)
    private void moon_hideTabName(NetworkPlayerInfo info, CallbackInfoReturnable<String> cir) {
        if (Moon.moduleManager == null) {
            return;
        }
        PlayerNameHider hider = (PlayerNameHider)Moon.moduleManager.modules.get(PlayerNameHider.class);
        if (hider != null && hider.isEnabled()) {
            // Runs after vanilla has built the string, so the hider works on the final text; while
            // the hider is disabled, the vanilla name is returned unchanged.
            cir.setReturnValue(hider.replaceTabPlayerName(info, cir.getReturnValue()));
        }
    }
}
