/*
 * Mixin that rescales the hurt camera tilt constant in EntityRenderer by the NoHurtCam module's
 * multiplier.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.EntityRenderer;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.NoHurtCam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(EntityRenderer.class)
public class MixinEntityRendererNoHurtCam {

    /**
     * 14.0F is the tilt in degrees at the peak of a hurt; it is scaled to the multiplier
     * percentage, so 0 gives no tilt and 100 the vanilla one.
     */
    @ModifyConstant(method = {"hurtCameraEffect", "func_78482_e"}, constant = @Constant(floatValue = 14.0F))
    private float moon_scaleHurtTilt(float tilt) {
        NoHurtCam module = Moon.moduleManager.getModule(NoHurtCam.class);
        // While the module is off, the constant comes back unchanged, so the vanilla tilt applies.
        if (!module.isEnabled()) return tilt;

        // A multiplier of 50 gives 14 * 50 / 100 = 7 degrees; intValue drops any fraction first.
        return tilt * module.multiplier.getValue().intValue() / 100.0F;
    }
}
