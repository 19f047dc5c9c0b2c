/*
 * Suppresses one armor slot from being drawn while the CapHider module asks for it.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.entity.layers.LayerArmorBase;
import net.minecraft.entity.EntityLivingBase;
import net.tordelia.moonclient.module.modules.CapHider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LayerArmorBase.class)
public abstract class MixinCapHider {

   @Inject(method = "renderLayer", at = @At("HEAD"), cancellable = true)
   private void moonclient$hideHelmet(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale, int slot, CallbackInfo ci) {
      CapHider mod = CapHider.get();
      // Cancels the whole armor layer call only when shouldHideHelmet is true and the slot
      // argument is 4; other slots render as usual. The check applies to every living entity
      // passed in, not only the player.
      if (mod != null && mod.shouldHideHelmet() && slot == 4) {
         ci.cancel();
      }

   }
}
