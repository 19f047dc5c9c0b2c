/*
 * Cancels renderName for every EntityPlayer while UniversalNames is enabled; other living entities
 * keep their names.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.UniversalNames;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(RendererLivingEntity.class)
public abstract class MixinRendererLivingEntityNameTagHide {

   @Inject(
      method = {"renderName"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private void myau$hideRenderName(EntityLivingBase entity, double x, double y, double z, CallbackInfo ci) {
      // Non-player entities return before any module lookup, so mob names are never affected.
      if (!(entity instanceof EntityPlayer)) return;
      if (Moon.moduleManager == null) return;

      UniversalNames module = (UniversalNames) Moon.moduleManager.modules.get(UniversalNames.class);
      if (module != null && module.isEnabled()) {
         // Cancelled at HEAD, so no part of the vanilla name draw runs for players.
         ci.cancel();
      }
   }
}
