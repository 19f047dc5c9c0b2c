/*
 * Adds the HandBlock module's translation and three rotations to the first-person render while the
 * player's hand is empty. The injection sits right after pushMatrix, so the extra transforms live
 * inside the renderer's own matrix push.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.tordelia.moonclient.module.modules.HandBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public class MixinItemRendererHandBlockEmpty {

    @Inject(
            method = {"renderItemInFirstPerson(F)V", "func_78440_a(F)V"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/GlStateManager;pushMatrix()V", shift = At.Shift.AFTER)
    )
    private void myau$handBlockEmptyArm(float partialTicks, CallbackInfo ci) {
        HandBlock hb = HandBlock.get();
        if (hb == null || !hb.isEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71474_y == null) return;

        EntityPlayerSP p = mc.field_71439_g;
        if (p == null) return;
        // Any held stack leaves the render untouched; only an empty hand qualifies.
        if (p.func_70694_bm() != null) return;

        // With rcOnly on, the transform applies only while the use-item key is held.
        if (hb.rcOnly.getValue().booleanValue()) {
            if (!mc.field_71474_y.field_74313_G.func_151470_d()) return;
        }

        // Order matters: the translation comes first, then yaw about Y, pitch about X and roll
        // about Z, each in the frame left by the one before, so reordering changes the final pose.
        GlStateManager.func_179109_b(hb.x.getValue().floatValue(), hb.y.getValue().floatValue(), hb.z.getValue().floatValue());
        GlStateManager.func_179114_b(hb.yaw.getValue().floatValue(), 0f, 1f, 0f);
        GlStateManager.func_179114_b(hb.pitch.getValue().floatValue(), 1f, 0f, 0f);
        GlStateManager.func_179114_b(hb.roll.getValue().floatValue(), 0f, 0f, 1f);
    }
}
