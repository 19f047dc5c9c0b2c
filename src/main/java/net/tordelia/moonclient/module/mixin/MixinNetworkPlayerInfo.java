/*
 * Replaces the texture that NetworkPlayerInfo.getLocationSkin returns for the local player's own
 * entry while SkinHider is enabled. A custom texture from SkinHider takes precedence; otherwise
 * the built-in alex or steve texture is chosen by useAlexTexture(). Entries for other players fall
 * through to the vanilla method, as does any call made before the player exists or with a missing
 * profile or id.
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
public class MixinNetworkPlayerInfo {

    // Both locations are built once and shared by every call.
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");
    private static final ResourceLocation ALEX  = new ResourceLocation("textures/entity/alex.png");

    @Inject(method = "getLocationSkin", at = @At("HEAD"), cancellable = true)
    private void myau_overrideSkin(CallbackInfoReturnable<ResourceLocation> cir) {
        if (Moon.moduleManager == null) return;

        SkinHider skinHider = (SkinHider) Moon.moduleManager.modules.get(SkinHider.class);
        if (skinHider == null || !skinHider.isEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null) return;

        NetworkPlayerInfo info = (NetworkPlayerInfo)(Object)this;
        if (info.func_178845_a() == null || info.func_178845_a().getId() == null) return;

        // The entry is matched to the local player by comparing its profile id with
        // field_71439_g.func_110124_au().
        if (!info.func_178845_a().getId().equals(mc.field_71439_g.func_110124_au())) return;

        ResourceLocation custom = skinHider.getSkinTextureOrNull();
        if (custom != null) {
            cir.setReturnValue(custom);
            return;
        }

        boolean slim = skinHider.useAlexTexture();
        // Setting a return value on a cancellable HEAD injection skips the vanilla body, so the
        // entry's own texture is not looked up once this point is reached.
        cir.setReturnValue(slim ? ALEX : STEVE);
    }
}
