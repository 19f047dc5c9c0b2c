/*
 * Cancels spell-style particles in World.spawnParticle when the Particles module is enabled and
 * set to hide effects. The check runs at the head, so a cancelled call spawns nothing. Only the
 * five types listed in isEffectParticle are affected.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;
import net.tordelia.moonclient.module.modules.Particles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(World.class)
public abstract class MixinWorldEffectParticles {

    @Inject(method = "spawnParticle(Lnet/minecraft/util/EnumParticleTypes;DDDDDD[I)V", at = @At("HEAD"), cancellable = true)
    private void myau$spawnParticle(EnumParticleTypes particleType, double x, double y, double z, double xOffset, double yOffset, double zOffset, int[] parameters, CallbackInfo ci) {
        Particles p = Particles.INSTANCE;
        if (p == null || !p.isEnabled() || !p.shouldHideEffects()) return;
        // A null type is passed through to the original method untouched.
        if (particleType == null) return;
        if (isEffectParticle(particleType)) {
            ci.cancel();
        }
    }

    /**
     * Identity test against five spell particle enum constants; every other type returns false and
     * is left to spawn.
     */
    private static boolean isEffectParticle(EnumParticleTypes type) {
        return type == EnumParticleTypes.SPELL
                || type == EnumParticleTypes.SPELL_INSTANT
                || type == EnumParticleTypes.SPELL_MOB
                || type == EnumParticleTypes.SPELL_MOB_AMBIENT
                || type == EnumParticleTypes.SPELL_WITCH;
    }
}
