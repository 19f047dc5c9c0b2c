/*
 * Controls whether a player reports the cape model part as worn, based on CustomCape's mode
 * string; other parts fall through to vanilla. Mode Off leaves vanilla behaviour and Hide reports
 * false for every player. Any other mode forces true only for the player whose func_110124_au
 * value matches mc.field_71439_g.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.tordelia.moonclient.module.modules.CustomCape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityPlayer.class)
public class MixinEntityPlayerCapePart {

   @Inject(
      method = {"isWearing"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private void moonclient$forceCapePart(EnumPlayerModelParts part, CallbackInfoReturnable<Boolean> cir) {
      if (part != EnumPlayerModelParts.CAPE) {
         return;
      }

      CustomCape mod = CustomCape.INSTANCE;
      if (mod != null && mod.isEnabled()) {

         String m = mod.mode.getModeString();

         if ("Off".equalsIgnoreCase(m)) {
            return;
         }

         if ("Hide".equalsIgnoreCase(m)) {
            cir.setReturnValue(false);
            return;
         }

         Minecraft mc = Minecraft.func_71410_x();
         if (mc != null && mc.field_71439_g != null) {
            EntityPlayer self = (EntityPlayer)(Object)this;
            if (self.func_110124_au() != null && self.func_110124_au().equals(mc.field_71439_g.func_110124_au())) {
               cir.setReturnValue(true);
            }
         }
      }
   }
}
