/*
 * Diverts mouse movement to the FreeLook camera while FreeLook is enabled and active and
 * field_74320_O is non-zero. After mouseXYChange fills field_74377_a and field_74375_b, the deltas
 * are scaled by the cube of a sensitivity term and passed to addCamAngles. They are then zeroed,
 * so code that reads these fields after this hook sees no movement.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MouseHelper;
import net.tordelia.moonclient.module.modules.FreeLook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({MouseHelper.class})
public class MixinMouseHelperFreeLook {

    @Shadow
    public int field_74377_a;

    @Shadow
    public int field_74375_b;

    @Inject(
            method = {"mouseXYChange", "func_74374_c"},
            at = {@At("RETURN")}
    )
    private void moonclient$freeLookMouse(CallbackInfo ci) {
        FreeLook mod = FreeLook.INSTANCE;
        if (mod == null || !mod.isEnabled() || !mod.isActive())
            return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null)
            return;

        if (mc.field_71474_y.field_74320_O == 0)
            return;

        // Example: field_74341_c 0.5 gives f 0.5 and mult 0.5³ × 8 = 1.0, so a delta of 10 stays
        // 10; at 0, f is 0.2 and mult is 0.064.
        float f = mc.field_71474_y.field_74341_c * 0.6F + 0.2F;
        float mult = f * f * f * 8.0F;

        float yaw = (float) this.field_74377_a * mult;
        // The pitch sign flips when field_74338_d is set.
        float pitch = (float) this.field_74375_b * mult * (mc.field_71474_y.field_74338_d ? -1.0F : 1.0F);

        mod.addCamAngles(yaw, pitch);

        // Zeroing must follow addCamAngles; clearing the fields first would forward zeros to the
        // camera.
        this.field_74377_a = 0;
        this.field_74375_b = 0;
    }
}
