/*
 * Replaces the vanilla hurt and death tint with a colour overlay taken from HitColor's ARGB
 * setting. setBrightness is cancelled so the vanilla tint is skipped, then after renderModel
 * returns the model is drawn a second time in flat colour over the same pixels. Both hooks apply
 * only while field_70737_aN or field_70725_aQ is positive and the colour's alpha is above zero. GL
 * state changed by the overlay is snapshotted first and restored afterwards.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.HitColor;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SideOnly(Side.CLIENT)
@Mixin(value = RendererLivingEntity.class, priority = 9999)
public abstract class MixinRendererLivingEntityHitColor {

   /**
    * Shadowed model of the renderer; the overlay pass redraws this same model.
    */
   @Shadow
   protected ModelBase field_77045_g;

   /**
    * If HitColor is enabled, suppress vanilla hurt/death red tint so our overlay can fully control the look.
    * NOTE: RendererLivingEntity#setBrightness(...) is a BOOLEAN method in this mapping.
    */
   @Inject(method = "setBrightness", at = @At("HEAD"), cancellable = true)
   private void myau$hitColor_cancelVanillaHurtTint(EntityLivingBase entity, float partialTicks, boolean combineTextures, CallbackInfoReturnable<Boolean> cir) {
      if (Moon.moduleManager == null || entity == null) return;

      HitColor hitColor = (HitColor) Moon.moduleManager.modules.get(HitColor.class);
      if (hitColor == null || !hitColor.isEnabled()) return;

      // Only cancel while the entity is hurt or dying
      if (entity.field_70737_aN <= 0 && entity.field_70725_aQ <= 0) return;

      int argb = hitColor.getARGB();
      // Alpha is the top byte: 0x80FF0000 gives 128, so the tint is suppressed.
      int a = (argb >>> 24) & 0xFF;
      if (a <= 0) return; // still show vanilla tint if user sets alpha to 0

      // Returning false from the cancelled method skips the vanilla tint setup.
      cir.setReturnValue(false);
      cir.cancel();
   }

   /**
    * Draw our own overlay pass AFTER the mob is rendered.
    */
   @Inject(
      method = "renderModel",
      at = @At("RETURN")
   )
   private void myau$hitColor_overlayPass(EntityLivingBase entity,
                                         float limbSwing,
                                         float limbSwingAmount,
                                         float ageInTicks,
                                         float netHeadYaw,
                                         float headPitch,
                                         float scaleFactor,
                                         CallbackInfo ci) {
      if (Moon.moduleManager == null || entity == null) return;

      HitColor hitColor = (HitColor) Moon.moduleManager.modules.get(HitColor.class);
      if (hitColor == null || !hitColor.isEnabled()) return;

      // Only render while it is active
      if (entity.field_70737_aN <= 0 && entity.field_70725_aQ <= 0) return;

      int argb = hitColor.getARGB();
      // Same colour split as above: 0x80FF0000 gives a 0.502, r 1.0, g 0.0, b 0.0.
      float a = ((argb >>> 24) & 0xFF) / 255.0f;
      if (a <= 0.0f) return;

      float r = ((argb >>> 16) & 0xFF) / 255.0f;
      float g = ((argb >>> 8) & 0xFF) / 255.0f;
      float b = (argb & 0xFF) / 255.0f;

      // Snapshotted before any change so the finally block can put each setting back exactly.
      int prevDepthFunc = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
      boolean blendWasEnabled = GL11.glIsEnabled(GL11.GL_BLEND);
      boolean alphaTestWasEnabled = GL11.glIsEnabled(GL11.GL_ALPHA_TEST);
      boolean textureWasEnabled = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
      boolean lightingWasEnabled = GL11.glIsEnabled(GL11.GL_LIGHTING);

      try {
         // Alpha-blended colour overlay, no texture, no lighting
         GlStateManager.func_179147_l(); // blend
         GlStateManager.func_179118_c(); // alpha test off
         GlStateManager.func_179120_a(770, 771, 1, 771);

         GlStateManager.func_179140_f();  // lighting off
         // Equal depth test limits the overlay to fragments at the depth the model just wrote, so
         // the colour lands only on the mob's visible surface.
         GlStateManager.func_179143_c(GL11.GL_EQUAL);

         GlStateManager.func_179090_x(); // texture off
         GlStateManager.func_179131_c(r, g, b, a);

         // Re-render the entity model with the overlay colour.
         field_77045_g.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
      } finally {
         // Colour reset to white so later draws are not tinted by the overlay.
         GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
         GlStateManager.func_179143_c(prevDepthFunc);

         // Each toggle is restored to its snapshot in turn, undoing only what the overlay changed.
         if (lightingWasEnabled) {
            GlStateManager.func_179145_e();
         } else {
            GlStateManager.func_179140_f();
         }

         if (textureWasEnabled) {
            GlStateManager.func_179098_w();
         } else {
            GlStateManager.func_179090_x();
         }

         if (alphaTestWasEnabled) {
            GlStateManager.func_179141_d();
         } else {
            GlStateManager.func_179118_c();
         }

         if (blendWasEnabled) {
            GlStateManager.func_179147_l();
         } else {
            GlStateManager.func_179084_k();
         }
      }
   }
}
