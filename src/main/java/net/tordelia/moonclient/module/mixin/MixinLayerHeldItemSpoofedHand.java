/*
 * Replaces the held-item layer for the local player in third person with an item chosen by the
 * SpoofedHand module. When the module is on and the layer is drawing the client's own player
 * outside first-person view, it builds a stack from the item and type modes, draws it at the right
 * arm, and cancels the vanilla layer so the real held item is not drawn. Other entities, and
 * first-person view, fall through to vanilla.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.module.modules.SpoofedHand;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(LayerHeldItem.class)
public class MixinLayerHeldItemSpoofedHand {

    /**
     * Renderer that owns this layer; its main model supplies the arm transform.
     */
    @Shadow @Final private RendererLivingEntity<?> field_177206_a;

    @Inject(method = "doRenderLayer", at = @At("HEAD"), cancellable = true)
    private void myau$renderSpoofedItem(EntityLivingBase entity,
                                        float limbSwing, float limbSwingAmount, float partialTicks,
                                        float ageInTicks, float netHeadYaw, float headPitch,
                                        float scale, CallbackInfo ci) {
        SpoofedHand mod = SpoofedHand.get();
        if (mod == null || !mod.isEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Only the client's own player passes both this check and the identity check below.
        if (!(entity instanceof AbstractClientPlayer)) return;
        if (entity != mc.field_71439_g) return;

        // Don't render in first person
        if (mc.field_71474_y.field_74320_O == 0) return;

        // A new stack is built on every call, so the spoof shows even with an empty hand, and the
        // glint below never touches a real stack.
        ItemStack stack = myau$getSpoofedItem(mod);

        if (mod.shouldGlint()) {
            stack.func_77966_a(Enchantment.field_77347_r, 1);
        }

        // The push and pop pair keeps the arm and offset transforms from leaking into later
        // layers.
        GlStateManager.func_179094_E();
        ModelBiped model = (ModelBiped) field_177206_a.func_177087_b();
        // 0.0625 is one model pixel in block units, the scale postRenderArm expects for moving the
        // matrix onto the arm.
        model.func_178718_a(0.0625F);
        // Shifts the item from the arm origin by (-1, 7, 1) in model pixels.
        GlStateManager.func_179109_b(-0.0625F, 0.4375F, 0.0625F);
        mc.func_175597_ag().func_178099_a(entity, stack, ItemCameraTransforms.TransformType.THIRD_PERSON);
        GlStateManager.func_179121_F();

        // Cancelling at HEAD skips the rest of the vanilla layer for this entity.
        ci.cancel();
    }

    /**
     * Same mapping as the SwordPlace spoof: item mode picks the family and type mode the tier,
     * mode 3 ignores the tier, and unknown modes fall back to the same item as myau$getSword(0).
     */
    @Unique
    private static ItemStack myau$getSpoofedItem(SpoofedHand mod) {
        switch (mod.getItemMode()) {
            case 0: return myau$getSword(mod.getTypeMode());
            case 1: return myau$getAxe(mod.getTypeMode());
            case 2: return myau$getPickaxe(mod.getTypeMode());
            case 3: return new ItemStack(Items.field_151055_y);
            case 4: return myau$getShovel(mod.getTypeMode());
            case 5: return myau$getHoe(mod.getTypeMode());
            default: return new ItemStack(Items.field_151048_u);
        }
    }

    /**
     * Types 0 to 3 map to fixed items and any other value uses the default case; the four helpers
     * below share this pattern.
     */
    @Unique
    private static ItemStack myau$getSword(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151048_u);
            case 1: return new ItemStack(Items.field_151040_l);
            case 2: return new ItemStack(Items.field_151010_B);
            case 3: return new ItemStack(Items.field_151052_q);
            default: return new ItemStack(Items.field_151041_m);
        }
    }

    @Unique
    private static ItemStack myau$getAxe(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151056_x);
            case 1: return new ItemStack(Items.field_151036_c);
            case 2: return new ItemStack(Items.field_151006_E);
            case 3: return new ItemStack(Items.field_151049_t);
            default: return new ItemStack(Items.field_151053_p);
        }
    }

    @Unique
    private static ItemStack myau$getPickaxe(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151046_w);
            case 1: return new ItemStack(Items.field_151035_b);
            case 2: return new ItemStack(Items.field_151005_D);
            case 3: return new ItemStack(Items.field_151050_s);
            default: return new ItemStack(Items.field_151039_o);
        }
    }

    @Unique
    private static ItemStack myau$getShovel(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151047_v);
            case 1: return new ItemStack(Items.field_151037_a);
            case 2: return new ItemStack(Items.field_151011_C);
            case 3: return new ItemStack(Items.field_151051_r);
            default: return new ItemStack(Items.field_151038_n);
        }
    }

    @Unique
    private static ItemStack myau$getHoe(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151012_L);
            case 1: return new ItemStack(Items.field_151019_K);
            case 2: return new ItemStack(Items.field_151013_M);
            case 3: return new ItemStack(Items.field_151018_J);
            default: return new ItemStack(Items.field_151017_I);
        }
    }
}
