/*
 * When SkinHider is enabled, forces the skin type string that NetworkPlayerInfo reports for the
 * entry whose profile id matches the id of mc.field_71439_g. Other entries, and every case where a
 * lookup along the way is null, fall through to the vanilla method.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.SkinHider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NetworkPlayerInfo.class)
public class MixinNetworkPlayerInfoSkinType {

   @Inject(
      method = {"getSkinType"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private void myau_skinType(CallbackInfoReturnable<String> cir) {
      // Each guard returns early without touching cir, so the original getSkinType runs unchanged.
      if (Moon.moduleManager == null) return;

      SkinHider skinHider = (SkinHider)Moon.moduleManager.modules.get(SkinHider.class);
      if (skinHider == null || !skinHider.isEnabled()) return;

      Minecraft mc = Minecraft.func_71410_x();
      if (mc == null || mc.field_71439_g == null) return;

      NetworkPlayerInfo info = (NetworkPlayerInfo)(Object)this;
      if (info.func_178845_a() == null || info.func_178845_a().getId() == null) return;

      // Comparison is by UUID equality, not object identity, so a fresh NetworkPlayerInfo for the
      // same profile still matches.
      if (!info.func_178845_a().getId().equals(mc.field_71439_g.func_110124_au())) return;

      // Setting a return value on a cancellable HEAD injection skips the vanilla body entirely.
      cir.setReturnValue(skinHider.isSlimModel() ? "slim" : "default");
   }
}
