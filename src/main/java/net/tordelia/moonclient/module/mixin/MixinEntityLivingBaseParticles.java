/*
 * Adds extra magic-crit particles whenever a living entity handles status update 2, if the
 * Particles module's alwaysSharpness option is on. It runs at the tail of the vanilla handler, so
 * the normal effects happen first. The local player is skipped when noSelf is set, and
 * sharpnessCount sets how many particles are spawned per event.
 */
package net.tordelia.moonclient.module.mixin;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumParticleTypes;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.Particles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityLivingBase.class)
public abstract class MixinEntityLivingBaseParticles {

   private static final Minecraft mc = Minecraft.func_71410_x();
   private static final Random RNG = new Random();

   @Inject(method = "handleStatusUpdate", at = @At("TAIL"))
   private void myau_alwaysSharpness(byte id, CallbackInfo ci) {
      if (Moon.moduleManager == null) {
         return;
      }

      Particles mod = (Particles) Moon.moduleManager.modules.get(Particles.class);
      if (mod == null || !mod.isEnabled()) {
         return;
      }
      if (!mod.alwaysSharpness.getValue()) {
         return;
      }

      // status id = 2 对应实体受击
      if (id != 2) {
         return;
      }

      EntityLivingBase self = (EntityLivingBase) (Object) this;
      if (self.field_70170_p == null) {
         return;
      }

      if (mod.noSelf.getValue() && mc.field_71439_g != null && self == mc.field_71439_g) {
         return;
      }

      int count = mod.sharpnessCount.getValue();
      if (count <= 0) {
         return;
      }

      for (int i = 0; i < count; i++) {
         double angle = RNG.nextDouble() * (Math.PI * 2);
         // The square root of a uniform value spreads points evenly over the disc instead of
         // bunching them at the centre; the radius is at most 0.6 times field_70130_N.
         double radius = Math.sqrt(RNG.nextDouble()) * (self.field_70130_N * 0.60);

         double x = self.field_70165_t + Math.cos(angle) * radius;
         double z = self.field_70161_v + Math.sin(angle) * radius;
         // Height falls between 20% and 100% of field_70131_O above field_70163_u, e.g. a height
         // of 1.8 gives offsets from 0.36 to 1.8.
         double y = self.field_70163_u + (0.20 + RNG.nextDouble() * 0.80) * self.field_70131_O;

         // Each velocity component is uniform in the range -0.04 to 0.04.
         double mx = (RNG.nextDouble() - 0.5) * 0.08;
         double my = (RNG.nextDouble() - 0.5) * 0.08;
         double mz = (RNG.nextDouble() - 0.5) * 0.08;

         self.field_70170_p.func_175688_a(EnumParticleTypes.CRIT_MAGIC, x, y, z, mx, my, mz);
      }
   }
}
