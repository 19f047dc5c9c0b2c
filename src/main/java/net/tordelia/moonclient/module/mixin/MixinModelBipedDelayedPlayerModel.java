/*
 * When the DelayedPlayerModel module is enabled and initialized, replaces the head angles that
 * ModelBiped.setRotationAngles computed for the local player with the module's smoothed yaw and
 * pitch. It runs at the method's tail, so the vanilla angles are overwritten rather than combined.
 * Yaw is made relative to a body yaw blended by the render partial tick, which is read from
 * Minecraft's private Timer through reflection. Other entities are left untouched.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Timer;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.DelayedPlayerModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ModelBiped.class})
public abstract class MixinModelBipedDelayedPlayerModel {

    // ReflectionHelper is given both names so the Timer is found under either; a null Timer yields
    // 0, which makes bodyYaw equal field_70760_ar.
    private static float myau$getPartialTicks(Minecraft mc) {
        Timer t = (Timer)ReflectionHelper.getPrivateValue(Minecraft.class, mc, new String[]{"timer", "field_71428_T"});
        return (t != null) ? t.field_74281_c : 0.0F;
    }

    @Inject(method = "setRotationAngles", at = @At("TAIL"))
    private void myau$applyDelayedRotation(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn, CallbackInfo ci) {
        if (!(entityIn instanceof EntityPlayer)) return;
        if (Moon.moduleManager == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null) return;
        if (entityIn != mc.field_71439_g) return;

        DelayedPlayerModel m = (DelayedPlayerModel)Moon.moduleManager.modules.get(DelayedPlayerModel.class);
        if (m == null || !m.isEnabled()) return;
        if (!DelayedPlayerModel.initialized) return;

        EntityPlayer player = (EntityPlayer)entityIn;
        ModelBiped model = (ModelBiped)(Object)this;

        float pt = myau$getPartialTicks(mc);
        // Linear blend: with field_70760_ar 10, field_70761_aq 30 and pt 0.25, bodyYaw is 10 + 20
        // × 0.25 = 15.
        float bodyYaw = player.field_70760_ar + (player.field_70761_aq - player.field_70760_ar) * pt;

        // smoothedYaw is absolute while the head part rotates relative to the body, so the body
        // yaw is subtracted first; smoothedYaw 40 against bodyYaw 15 gives 25 before func_76142_g.
        float relYaw = MathHelper.func_76142_g(DelayedPlayerModel.smoothedYaw - bodyYaw);
        float pitch = DelayedPlayerModel.smoothedPitch;

        // The module's angles are in degrees, so they are converted to radians for the model part
        // fields.
        model.field_78116_c.field_78796_g = (float)Math.toRadians(relYaw);
        model.field_78116_c.field_78795_f = (float)Math.toRadians(pitch);

        // field_178720_f receives the same two angles so it stays aligned with field_78116_c.
        model.field_178720_f.field_78796_g = model.field_78116_c.field_78796_g;
        model.field_178720_f.field_78795_f = model.field_78116_c.field_78795_f;
    }
}
