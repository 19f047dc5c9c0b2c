/*
 * While SpoofedHand.shouldBlockPose() holds, overwrites two rotation angles of the ModelBiped part
 * field_178723_h with fixed values after setRotationAngles. This applies only to the local
 * player's model and only when field_74320_O is non-zero.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.module.modules.SpoofedHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin({ModelBiped.class})
public class MixinModelBipedSpoofedHand {

    @Shadow
    public ModelRenderer field_178723_h;

    @Inject(method = "setRotationAngles", at = {@At("TAIL")})
    private void myau$applyBlockPose(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scaleFactor, Entity entity, CallbackInfo ci) {
        SpoofedHand mod = SpoofedHand.get();
        if (mod == null || !mod.shouldBlockPose()) return;

        Minecraft mc = Minecraft.func_71410_x();
        // The instanceof test also rejects a null entity, so a missing local player can never pass
        // the identity test that follows.
        if (!(entity instanceof AbstractClientPlayer)) return;
        if (entity != mc.field_71439_g) return;

        if (mc.field_71474_y.field_74320_O == 0) return;

        // These are plain assignments, not offsets: whatever setRotationAngles put in these two
        // fields is discarded, so no vanilla motion on these axes remains.
        this.field_178723_h.field_78796_g = -0.3F;
        this.field_178723_h.field_78795_f = -1.3F;
    }
}
