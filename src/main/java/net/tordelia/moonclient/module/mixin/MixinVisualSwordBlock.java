/*
 * Adds an extra first-person transform while the visual sword block is active and the player holds
 * a sword. The hook runs right after the renderer's own transformFirstPersonItem call in
 * renderItemInFirstPerson and then calls the shadowed func_178103_d. The held sword is drawn in
 * that added pose without any change to game state.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.tordelia.moonclient.module.modules.VisualSwordBlock;
import net.tordelia.moonclient.util.VisualBlockUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class MixinVisualSwordBlock {

    /**
     * Shadow of the renderer's own method, so the mixin can call it directly.
     */
    @Shadow
    protected abstract void func_178103_d();

    @Inject(
            method = "renderItemInFirstPerson(F)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ItemRenderer;transformFirstPersonItem(FF)V",
                    shift = At.Shift.AFTER
            )
    )
    private void moon$forceVisualBlock(float partialTicks, CallbackInfo ci) {
        // Both the module's decision and VisualBlockUtil's flag must hold; either one alone draws
        // nothing extra.
        if (VisualSwordBlock.INSTANCE == null || !VisualSwordBlock.INSTANCE.shouldVisualBlock()) return;
        if (!VisualBlockUtil.isActive()) return;

        Minecraft mc = Minecraft.func_71410_x();
        final EntityPlayerSP p = mc.field_71439_g;
        if (p == null) return;

        ItemStack held = p.func_70694_bm();
        // An empty hand or any non-sword item keeps the normal pose.
        if (held != null && held.func_77973_b() instanceof ItemSword) {
            func_178103_d();
        }
    }
}
