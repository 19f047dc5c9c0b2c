/*
 * Replaces the skin texture location for the entry matching mc.field_71439_g's id while SkinHider
 * is enabled. It returns a custom texture if SkinHider supplies one, else the bundled Steve
 * texture if that option is on, else the vanilla lookup.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.SkinHider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NetworkPlayerInfo.class)
public class MixinNetworkPlayerInfoSteve {

   /**
    * Built once when the class loads and returned by every call that takes the Steve branch.
    */
   private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");

   @Inject(
      method = {"getLocationSkin"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private void onGetSkin(CallbackInfoReturnable<ResourceLocation> cir) {
      if (Moon.moduleManager == null) {
         return;
      }

      SkinHider skinHider = (SkinHider)Moon.moduleManager.modules.get(SkinHider.class);
      if (skinHider == null || !skinHider.isEnabled()) {
         return;
      }

      NetworkPlayerInfo info = (NetworkPlayerInfo)(Object)this;

      // UUID-based check: only affect the local player
      if (!info.func_178845_a().getId().equals(Minecraft.func_71410_x().field_71439_g.func_110124_au())) {
         return;
      }

      // Custom texture first, fallback to Steve texture
      ResourceLocation custom = skinHider.getSkinTextureOrNull();
      // A custom texture always wins over the Steve option when both are available.
      if (custom != null) {
         cir.setReturnValue(custom);
      } else if (skinHider.useSteveTexture()) {
         // If neither branch applies, cir is left untouched and the vanilla getLocationSkin runs.
         cir.setReturnValue(STEVE);
      }
   }
}
