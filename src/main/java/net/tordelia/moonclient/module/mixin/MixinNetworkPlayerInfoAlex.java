/*
 * Also hooks getLocationSkin for the local player's entry while SkinHider is enabled. It returns
 * SkinHider's custom texture when there is one, and the alex texture when useAlexTexture() is
 * true. When neither applies it sets nothing, so the vanilla method runs, rather than falling back
 * to steve.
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

@Mixin({NetworkPlayerInfo.class})
public class MixinNetworkPlayerInfoAlex {

    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/alex.png");

    @Inject(method = "getLocationSkin", at = {@At("HEAD")}, cancellable = true)
    private void onGetSkin(CallbackInfoReturnable<ResourceLocation> cir) {
        if (Moon.moduleManager == null) return;

        SkinHider skinHider = (SkinHider) Moon.moduleManager.modules.get(SkinHider.class);
        if (skinHider == null || !skinHider.isEnabled()) return;

        NetworkPlayerInfo info = (NetworkPlayerInfo)(Object)this;
        // The identity test uses the profile id, the same way as the other skin hook; entries for
        // other players keep their vanilla texture.
        if (!info.func_178845_a().getId().equals(Minecraft.func_71410_x().field_71439_g.func_110124_au())) return;

        ResourceLocation custom = skinHider.getSkinTextureOrNull();
        if (custom != null) {
            cir.setReturnValue(custom);
            return;
        }

        // A false result leaves cir untouched, so getLocationSkin continues with its own body.
        if (skinHider.useAlexTexture())
            cir.setReturnValue(ALEX);
    }
}
