/*
 * Applies the same 2002 filter to playAuxSFXAtEntity, cancelling the call at its head so nothing
 * plays for that id.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.tordelia.moonclient.module.modules.Particles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(World.class)
public abstract class MixinWorldPotionSFXAtEntity {

    @Inject(method = "playAuxSFXAtEntity(Lnet/minecraft/entity/player/EntityPlayer;ILnet/minecraft/util/BlockPos;I)V", at = @At("HEAD"), cancellable = true)
    private void myau$playAuxSFXAtEntity(EntityPlayer player, int typeId, BlockPos pos, int data, CallbackInfo ci) {
        Particles p = Particles.INSTANCE;
        // The player argument plays no part in the decision; only shouldHideSplashPotions and the
        // effect id do. A missing Particles instance lets every call through.
        if (p == null || !p.shouldHideSplashPotions()) return;
        if (typeId == 2002) {
            ci.cancel();
        }
    }
}
