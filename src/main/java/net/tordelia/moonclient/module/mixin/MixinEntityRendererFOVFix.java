/*
 * Replaces the getFOVModifier call inside setupCameraTransform. While the Zoom module is enabled
 * and zooming, it returns field_74334_X directly; in every other case it calls the original method
 * through the EntityRendererInvoker cast.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.Zoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin({EntityRenderer.class})
public class MixinEntityRendererFOVFix {
    @Redirect(method={"setupCameraTransform"}, at=@At(value="INVOKE", target="Lnet/minecraft/client/renderer/EntityRenderer;getFOVModifier(FZ)F"))
    private float redirectFOV(EntityRenderer instance, float partialTicks, boolean useFOVSetting) {
        // Before the module manager exists, the call passes through unchanged.
        if (Moon.moduleManager == null) {
            return ((EntityRendererInvoker)instance).callGetFOVModifier(partialTicks, useFOVSetting);
        }
        Zoom zoom = (Zoom)Moon.moduleManager.modules.get(Zoom.class);
        if (zoom != null && zoom.isEnabled() && zoom.isZooming()) {
            // Because getFOVModifier is skipped entirely here, the smoothed multiplier from
            // MixinEntityRendererZoom never reaches this call site while zooming, and this call
            // does not advance smoothZoom either.
            return Minecraft.func_71410_x().field_71474_y.field_74334_X;
        }
        return ((EntityRendererInvoker)instance).callGetFOVModifier(partialTicks, useFOVSetting);
    }
}
