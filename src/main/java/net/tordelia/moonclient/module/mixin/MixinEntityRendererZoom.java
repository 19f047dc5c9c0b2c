/*
 * Scales the fovSetting read inside getFOVModifier by a smoothed zoom factor from the Zoom module.
 * When Zoom is missing or disabled, the raw field_74334_X is returned and smoothZoom stays where
 * it last was, so the next enable eases from that value.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.settings.GameSettings;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.Zoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin({EntityRenderer.class})
public class MixinEntityRendererZoom {
    private float smoothZoom = 1.0f;

    @Redirect(method={"getFOVModifier"}, at=@At(value="FIELD", target="Lnet/minecraft/client/settings/GameSettings;fovSetting:F"))
    private float myau$zoomFov(GameSettings settings) {
        if (Moon.moduleManager == null) {
            return settings.field_74334_X;
        }
        Zoom zoom = (Zoom)Moon.moduleManager.modules.get(Zoom.class);
        if (zoom == null || !zoom.isEnabled()) {
            return settings.field_74334_X;
        }
        float target = zoom.getTargetZoom();
        // Each call closes 15% of the remaining gap. From 1.0 toward a target of 0.25 the value
        // goes to 0.8875, then 0.791875, and snaps to the target once within 0.001. The pace
        // follows how often getFOVModifier is called.
        this.smoothZoom += (target - this.smoothZoom) * 0.15f;
        if (Math.abs(this.smoothZoom - target) < 0.001f) {
            this.smoothZoom = target;
        }
        return settings.field_74334_X * this.smoothZoom;
    }
}
