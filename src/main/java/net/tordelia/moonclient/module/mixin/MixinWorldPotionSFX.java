/*
 * Cancels World.playAuxSFX calls with effect id 2002 at their head whenever the Particles instance
 * reports that splash potions should be hidden.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.tordelia.moonclient.module.modules.Particles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(World.class)
public abstract class MixinWorldPotionSFX {

    @Inject(method = "playAuxSFX(ILnet/minecraft/util/BlockPos;I)V", at = @At("HEAD"), cancellable = true)
    private void myau$playAuxSFX(int typeId, BlockPos pos, int data, CallbackInfo ci) {
        Particles p = Particles.INSTANCE;
        // The gate checks only shouldHideSplashPotions, not isEnabled. Any id other than 2002
        // plays normally.
        if (p == null || !p.shouldHideSplashPotions()) return;
        if (typeId == 2002) {
            ci.cancel();
        }
    }
}
