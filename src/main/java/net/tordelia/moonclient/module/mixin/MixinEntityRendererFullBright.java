/*
 * Forces the lightmap to full white while FullBrightPlus is enabled. Before each updateRenderer it
 * sets the shadowed field_78536_aa. After each updateLightmap it overwrites the shadowed array
 * field_78504_Q and calls func_110564_a on the shadowed texture.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.tordelia.moonclient.module.modules.FullBrightPlus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({EntityRenderer.class})
public class MixinEntityRendererFullBright {
    @Shadow
    private DynamicTexture field_78513_d;
    @Shadow
    private int[] field_78504_Q;
    @Shadow
    private boolean field_78536_aa;
    // Holds the enabled state seen on the previous updateRenderer call, used to catch the call
    // where the module turns off.
    @Unique
    private boolean moon_wasFullBrightEnabled = false;

    @Inject(method={"updateRenderer"}, at={@At(value="HEAD")})
    private void moon_updateRenderer(CallbackInfo ci) {
        FullBrightPlus module = FullBrightPlus.INSTANCE;
        boolean enabled = module != null && module.isEnabled();
        // True on every call while enabled, plus once on the call where the state flips. For
        // example, going from enabled to disabled gives enabled=false and was=true, so the flag is
        // set one more time. The next call has both false and leaves the flag alone.
        if (enabled || this.moon_wasFullBrightEnabled != enabled) {
            this.field_78536_aa = true;
        }
        this.moon_wasFullBrightEnabled = enabled;
    }

    @Inject(method={"updateLightmap"}, at={@At(value="TAIL")})
    private void moon_updateLightmap(float partialTicks, CallbackInfo ci) {
        FullBrightPlus module = FullBrightPlus.INSTANCE;
        if (module == null || !module.isEnabled()) {
            return;
        }
        // Skips the fill while either shadowed field is still null. The -1 written below is
        // 0xFFFFFFFF, with every bit of each entry set.
        if (this.field_78504_Q == null || this.field_78513_d == null) {
            return;
        }
        // Fill the lightmap with full white and upload it.
        for (int i = 0; i < this.field_78504_Q.length; ++i) {
            this.field_78504_Q[i] = -1;
        }
        this.field_78513_d.func_110564_a();
    }
}
