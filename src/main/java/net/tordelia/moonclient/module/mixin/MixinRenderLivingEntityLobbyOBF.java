/*
 * Adds a callback at the head of renderName that takes no action, so name rendering proceeds as in
 * vanilla.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.EntityLivingBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RendererLivingEntity.class)
public abstract class MixinRenderLivingEntityLobbyOBF<T extends EntityLivingBase> {

    /**
     * Not cancellable and the body is empty, so the target method always continues.
     */
    @Inject(method = "renderName", at = @At("HEAD"))
    private void moonclient$lobbyObfNoRender(T entityLivingBaseIn, double x, double y, double z, CallbackInfo ci) {
        // Intentionally empty.
    }
}
