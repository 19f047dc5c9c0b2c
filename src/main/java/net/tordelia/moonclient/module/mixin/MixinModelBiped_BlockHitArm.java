/*
 * After ModelBiped.setRotationAngles, bends the field_178723_h part of the local player's model.
 * This requires BlockHitArm to be enabled, the held item to be an ItemSword, field_74313_G to be
 * down and field_74320_O to be non-zero. Fixed offsets from the module's yawIn, rollUp and pitchUp
 * settings are applied first. Then, while field_70733_aJ is positive, swing-driven terms scaled by
 * swingX, lift and swingYZ are added on top. Every change is relative to the vanilla angles, so
 * the pose still moves with the animation underneath.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.BlockHitArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ModelBiped.class})
public class MixinModelBiped_BlockHitArm {

    @Shadow
    public ModelRenderer field_178723_h;

    @Inject(method = "setRotationAngles(FFFFFFLnet/minecraft/entity/Entity;)V", at = {@At("TAIL")})
    private void moon$blockHitArm(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn, CallbackInfo ci) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null)
            return;

        BlockHitArm mod = (BlockHitArm) Moon.moduleManager.modules.get(BlockHitArm.class);
        if (mod == null || !mod.isEnabled())
            return;

        if (mc.field_71474_y.field_74320_O == 0)
            return;

        if (entityIn != mc.field_71439_g)
            return;

        if (!(entityIn instanceof EntityPlayer))
            return;

        EntityPlayer p = (EntityPlayer) entityIn;
        ItemStack held = p.func_70694_bm();
        if (held == null || !(held.func_77973_b() instanceof ItemSword))
            return;

        if (!mc.field_71474_y.field_74313_G.func_151470_d())
            return;

        // Static pose: with yawIn 0.3 and pitchUp 0.5, field_78796_g drops by 0.3 and
        // field_78795_f by 0.5 on every frame the conditions hold, whether or not a swing is in
        // progress.
        this.field_178723_h.field_78796_g -= mod.yawIn.getValue().floatValue();
        this.field_178723_h.field_78808_h += mod.rollUp.getValue().floatValue();
        this.field_178723_h.field_78795_f -= mod.pitchUp.getValue().floatValue();

        float sp = p.field_70733_aJ;
        // A field_70733_aJ of zero or less skips the swing terms, leaving only the static offsets.
        if (sp <= 0.0F)
            return;

        // f1 and f2 both come from func_76126_a of a value times π, but f2's input first passes
        // through func_76129_c, so the two terms follow different curves over the same swing
        // progress.
        float f1 = MathHelper.func_76126_a(sp * 3.1415927F);
        float f2 = MathHelper.func_76126_a(MathHelper.func_76129_c(sp) * 3.1415927F);

        // swingX and lift are summed before scaling, so they act as one factor on f1; swingYZ
        // scales f2 on both remaining axes.
        this.field_178723_h.field_78795_f -= f1 * (mod.swingX.getValue().floatValue() + mod.lift.getValue().floatValue());
        this.field_178723_h.field_78796_g += f2 * mod.swingYZ.getValue().floatValue();
        this.field_178723_h.field_78808_h += f2 * mod.swingYZ.getValue().floatValue();
    }
}
