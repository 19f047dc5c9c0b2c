/*
 * Filters particles as they are handed to the effect renderer, cancelling the add so they are
 * never spawned or drawn. With the Particles module enabled, digging particles are dropped when
 * hideBreaking is set. Block dust is dropped when hideWalkFall is set, either everywhere or only
 * near the local player's feet, depending on isWalkFallUniversal.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.particle.EntityBlockDustFX;
import net.minecraft.client.particle.EntityDiggingFX;
import net.minecraft.client.particle.EntityFX;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.Particles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EffectRenderer.class)
public class MixinEffectRendererParticles {

   @Inject(method = "addEffect", at = @At("HEAD"), cancellable = true)
   private void myau_filterParticles(EntityFX fx, CallbackInfo ci) {
      if (fx == null) {
         return;
      }
      if (Moon.moduleManager == null) {
         return;
      }

      Particles mod = (Particles) Moon.moduleManager.modules.get(Particles.class);
      if (mod == null || !mod.isEnabled()) {
         return;
      }

      // Hide block breaking particles
      if (mod.hideBreaking.getValue() && fx instanceof EntityDiggingFX) {
         ci.cancel();
         return;
      }

      // Hide walk/fall block dust
      if (mod.hideWalkFall.getValue() && fx instanceof EntityBlockDustFX) {
         if (mod.isWalkFallUniversal()) {
            ci.cancel();
            return;
         }
         Minecraft mc = Minecraft.func_71410_x();
         if (mc == null || mc.field_71439_g == null) {
            return;
         }
         double dx = fx.field_70165_t - mc.field_71439_g.field_70165_t;
         double dy = fx.field_70163_u - mc.field_71439_g.field_70163_u;
         double dz = fx.field_70161_v - mc.field_71439_g.field_70161_v;
         // Near means within 2 blocks horizontally (squared distance under 4) and from 0.75 below
         // to 1.25 above the player's position. For example, dust 1.5 blocks away horizontally and
         // 0.5 above is dropped, while dust 2.5 blocks away is kept.
         boolean nearMyFeet = (dx * dx + dz * dz) < 4.0 && dy > -0.75 && dy < 1.25;
         if (nearMyFeet) {
            ci.cancel();
            return;
         }
      }
   }
}
