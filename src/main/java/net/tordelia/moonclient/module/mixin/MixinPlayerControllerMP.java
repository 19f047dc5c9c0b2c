/*
 * Adds sharpness-style hit particles on every attackEntity call when the Particles module's
 * alwaysSharpness option is on. The injection is not cancellable, so the vanilla attack always
 * proceeds after the particles are spawned.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.tordelia.moonclient.module.modules.Particles;
import net.tordelia.moonclient.util.ParticlesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({PlayerControllerMP.class})
public class MixinPlayerControllerMP {

   @Inject(
      method = {"attackEntity"},
      at = {@At("HEAD")}
   )
   private void moon_spawnSharpnessParticles(EntityPlayer playerIn, Entity targetEntity, CallbackInfo ci) {
      // Uses the module's static INSTANCE rather than a moduleManager lookup; a null INSTANCE
      // simply disables the effect.
      Particles particles = Particles.INSTANCE;
      if (particles == null || !particles.isEnabled()) return;
      if (!particles.alwaysSharpness.getValue()) return;
      if (targetEntity == null) return;

      Minecraft mc = Minecraft.func_71410_x();
      if (mc.field_71441_e == null || mc.field_71439_g == null) return;
      // With noSelf set, attacks whose target is mc.field_71439_g itself spawn nothing.
      if (particles.noSelf.getValue() && targetEntity == mc.field_71439_g) return;

      // Amount and spread come from the module on each call, so setting changes apply to the next
      // attack.
      ParticlesUtil.spawnSharpnessParticles(targetEntity,
            particles.getSharpnessParticleAmount(),
            particles.getSharpnessSpread());
   }
}
