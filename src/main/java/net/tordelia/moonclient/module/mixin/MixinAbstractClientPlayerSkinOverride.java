/*
 * Overrides the skin texture and model type reported for the local player while the SkinHider
 * module is enabled. Both hooks run at the head of the vanilla method and compare the player by
 * reference with mc.field_71439_g, so other players fall through to vanilla.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.module.modules.SkinHider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public class MixinAbstractClientPlayerSkinOverride {

   @Inject(method = "getLocationSkin", at = @At("HEAD"), cancellable = true)
   private void myau$overrideSkin(CallbackInfoReturnable<ResourceLocation> cir) {
      SkinHider mod = SkinHider.get();
      if (mod != null && mod.isEnabled()) {
         AbstractClientPlayer player = (AbstractClientPlayer)(Object)this;
         Minecraft mc = Minecraft.func_71410_x();
         if (player == mc.field_71439_g) {
            // A null texture from the module leaves the vanilla skin in place, while the skin type
            // below is overridden whenever the module is enabled, so model and texture are decided
            // independently.
            ResourceLocation tex = mod.getSkinTextureOrNull();
            if (tex != null) {
               cir.setReturnValue(tex);
            }
         }
      }
   }

   @Inject(method = "getSkinType", at = @At("HEAD"), cancellable = true)
   private void myau$overrideSkinType(CallbackInfoReturnable<String> cir) {
      SkinHider mod = SkinHider.get();
      if (mod != null && mod.isEnabled()) {
         AbstractClientPlayer player = (AbstractClientPlayer)(Object)this;
         Minecraft mc = Minecraft.func_71410_x();
         if (player == mc.field_71439_g) {
            cir.setReturnValue(mod.isSlimModel() ? "slim" : "default");
         }
      }
   }
}
