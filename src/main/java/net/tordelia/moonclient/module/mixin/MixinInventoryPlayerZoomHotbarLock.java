/*
 * Hands every hotbar scroll delta to Zoom, then cancels the slot change when Zoom asks for
 * scrolling to be locked. The high priority sets where this mixin is applied relative to other
 * mixins on the same class.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.entity.player.InventoryPlayer;
import net.tordelia.moonclient.module.modules.Zoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InventoryPlayer.class, priority = 9999)
public abstract class MixinInventoryPlayerZoomHotbarLock {

    /**
     * Forwarding happens before the cancel check, so Zoom still receives the wheel while the
     * hotbar stays put; a zero delta is forwarded but never cancels.
     */
    @Inject(method = "changeCurrentItem", at = @At("HEAD"), cancellable = true)
    private void myau$lockHotbarAndForwardWheel(int direction, CallbackInfo ci) {
        // Forward wheel delta to Zoom
        Zoom.myau$onMouseWheel(direction);

        // Cancel the hotbar slot change while Zoom locks hotbar scrolling
        if (direction != 0 && Zoom.myau$shouldLockHotbarScroll()) {
            ci.cancel();
        }
    }
}
