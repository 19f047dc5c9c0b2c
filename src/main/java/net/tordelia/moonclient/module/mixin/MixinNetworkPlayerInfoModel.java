/*
 * Forces NetworkPlayerInfo.getSkinType for the local player's entry to "slim" or "default"
 * according to SkinHider.isSlimModel() while SkinHider is enabled. This is decided separately from
 * whichever texture the getLocationSkin hooks return.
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

@Mixin({NetworkPlayerInfo.class})
public class MixinNetworkPlayerInfoModel {

    @Inject(method = "getSkinType", at = @At("HEAD"), cancellable = true)
    private void myau_overrideSkinModel(CallbackInfoReturnable<String> cir) {
        if (Moon.moduleManager == null) return;

        SkinHider skinHider = (SkinHider) Moon.moduleManager.modules.get(SkinHider.class);
        if (skinHider == null || !skinHider.isEnabled()) return;

        NetworkPlayerInfo info = (NetworkPlayerInfo)(Object)this;
        // Only the entry whose profile id equals the local player's func_110124_au() is changed;
        // every other player's model type comes from the vanilla method.
        if (!info.func_178845_a().getId().equals(Minecraft.func_71410_x().field_71439_g.func_110124_au())) return;

        // Setting the value at HEAD cancels the vanilla lookup, so the reported type no longer
        // depends on the entry's own data.
        cir.setReturnValue(skinHider.isSlimModel() ? "slim" : "default");
    }
}
