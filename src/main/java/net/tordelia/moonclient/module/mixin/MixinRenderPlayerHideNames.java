/*
 * While UniversalNames is enabled, calls func_174805_g(false) on every player before
 * RenderPlayer.doRender runs, without cancelling the render itself.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.UniversalNames;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RenderPlayer.class)
public abstract class MixinRenderPlayerHideNames {

   @Inject(
      method = {"doRender"},
      at = {@At("HEAD")}
   )
   private void myau$disablePlayerNameRender(EntityPlayer entity, double x, double y, double z, float entityYaw, float partialTicks, CallbackInfo ci) {
      if (Moon.moduleManager != null) {
         UniversalNames module = (UniversalNames)Moon.moduleManager.modules.get(UniversalNames.class);
         if (module != null && module.isEnabled()) {
            // Runs on every doRender call, so the false value is reapplied each frame while the
            // module stays enabled.
            entity.func_174805_g(false);
         }
      }
   }
}
