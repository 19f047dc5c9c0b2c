/*
 * Cancels renderLivingLabel when the labelled entity is a player with the same entity id as
 * mc.field_71439_g and HideNameTag is enabled. Labels for other entities, and all labels while the
 * world or player is null, render normally.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.HideNameTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 9999 orders this mixin's injection relative to others targeting Render; require = 0
 * lets loading continue even if renderLivingLabel is not found.
 */
@SideOnly(Side.CLIENT)
@Mixin(
   value = {Render.class},
   priority = 9999
)
public abstract class MixinRender {

   // Read once at class load and reused; only its fields are checked per call.
   private static final Minecraft mc = Minecraft.func_71410_x();

   @Inject(
      method = {"renderLivingLabel"},
      at = {@At("HEAD")},
      cancellable = true,
      require = 0
   )
   private void moon$hideOwnLabel(Entity entity, String str, double x, double y, double z, int maxDistance, CallbackInfo ci) {
      // If any of these is null the method falls through and vanilla rendering continues.
      if (entity != null && mc.field_71439_g != null && mc.field_71441_e != null) {
         if (!(entity instanceof EntityPlayer)) {
            return;
         } else if (entity.func_145782_y() != mc.field_71439_g.func_145782_y()) {
            return;
         } else if (Moon.moduleManager == null || Moon.moduleManager.modules == null) {
            return;
         } else {
            HideNameTag hideNameTag = (HideNameTag)Moon.moduleManager.modules.get(HideNameTag.class);
            if (hideNameTag != null && hideNameTag.isEnabled()) {
               // Cancelling at HEAD skips the whole label draw for this call only.
               ci.cancel();
            }

         }
      }
   }
}
