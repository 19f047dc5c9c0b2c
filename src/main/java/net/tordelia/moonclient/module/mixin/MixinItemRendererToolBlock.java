/*
 * Mixin into first-person item rendering that, after the item's standard transform, also applies
 * the block transform whenever Animations.shouldForceBlockPoseOnHeldItem() returns true.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.ItemRenderer;
import net.tordelia.moonclient.module.modules.Animations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the block pose to a held tool in first person while ToolBlock forces it.
 */
@Mixin(ItemRenderer.class)
public abstract class MixinItemRendererToolBlock {

    /**
     * Shadow of ItemRenderer's own method, called directly on the instance being rendered; the
     * name must match the target class.
     */
    @Shadow
    protected abstract void func_178103_d();

    /**
     * Runs after the standard first-person transform, so the block transform is applied on top of
     * it.
     */
    @Inject(
            method = {"renderItemInFirstPerson(F)V", "func_78440_a(F)V"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ItemRenderer;func_178096_b(FF)V",
                    shift = At.Shift.AFTER
            )
    )
    private void moon$forceToolBlock(float partialTicks, CallbackInfo ci) {
        // When this is false nothing is added, so the held item keeps its normal pose.
        if (Animations.shouldForceBlockPoseOnHeldItem()) {
            func_178103_d();
        }
    }
}
