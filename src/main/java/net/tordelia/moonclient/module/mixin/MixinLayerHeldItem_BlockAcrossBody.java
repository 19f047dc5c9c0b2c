/*
 * While the client's own player, seen in third person, holds a sword and the use-item key is down,
 * adds the BlockHitArm module's offset and pivoted rotation to the held-item layer. The injection
 * runs right after postRenderArm, so the extra moves act in arm space on whatever the layer draws
 * next. A failed check returns before touching the matrix.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.BlockHitArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LayerHeldItem.class)
public class MixinLayerHeldItem_BlockAcrossBody {

    @Inject(
            method = "doRenderLayer(Lnet/minecraft/entity/EntityLivingBase;FFFFFFF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/model/ModelBiped;postRenderArm(F)V",
                    shift = At.Shift.AFTER
            )
    )
    private void moon$heldItemTransform(EntityLivingBase entity,
                                        float limbSwing, float limbSwingAmount, float partialTicks,
                                        float ageInTicks, float netHeadYaw, float headPitch,
                                        float scale, CallbackInfo ci) {

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            return;
        }

        BlockHitArm mod = (BlockHitArm) Moon.moduleManager.modules.get(BlockHitArm.class);
        if (mod == null || !mod.isEnabled()) {
            return;
        }
        // View mode 0 is first person, which this mixin leaves alone.
        if (mc.field_71474_y.field_74320_O == 0) {
            return;
        }
        if (entity != mc.field_71439_g) {
            return;
        }

        ItemStack stack = entity.func_70694_bm();
        if (stack == null || !(stack.func_77973_b() instanceof ItemSword)) {
            return;
        }

        // "Blocking" here means the key is held, not the player's item-use state, so the pose
        // applies as soon as the key goes down.
        boolean blocking = mc.field_71474_y.field_74313_G.func_151470_d();
        if (!blocking) {
            return;
        }

        float tx = mod.itemX.getValue().floatValue();
        float ty = mod.itemY.getValue().floatValue();
        float tz = mod.itemZ.getValue().floatValue();

        float px = mod.pivotX.getValue().floatValue();
        float py = mod.pivotY.getValue().floatValue();
        float pz = mod.pivotZ.getValue().floatValue();

        float rx = mod.rotX.getValue().floatValue();
        float ry = mod.rotY.getValue().floatValue();
        float rz = mod.rotZ.getValue().floatValue();

        // Applies the item offset, then rotates about the pivot by moving there, rotating and
        // moving back. Example: pivot (0, 0.5, 0) with rz 90 turns the item about a point half a
        // block up instead of about the arm origin.
        GlStateManager.func_179109_b(tx, ty, tz);
        GlStateManager.func_179109_b(px, py, pz);

        // Calls go Z, Y, X; with matrix composition the last call acts first on the vertices, so
        // the X rotation is applied to the model first.
        GlStateManager.func_179114_b(rz, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(ry, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(rx, 1.0F, 0.0F, 0.0F);

        GlStateManager.func_179109_b(-px, -py, -pz);
    }
}
