/*
 * Mixin that rewrites each string before FontRenderer draws it, running it through
 * NickHider.replaceNick while that module is on.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.FontRenderer;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.NickHider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(FontRenderer.class)
public class MixinFontRendererNickHider {

    /**
     * drawString and drawStringWithShadow both draw through renderString, so replacing its text at
     * HEAD covers every string the game draws, shadow included. Text drawn before the mod has
     * loaded its modules (the loading screen) passes unchanged.
     */
    @ModifyVariable(method = {"renderString", "func_180455_b"}, at = @At("HEAD"), argsOnly = true)
    private String moon_replaceNick(String text) {
        if (Moon.moduleManager == null) return text;

        NickHider module = Moon.moduleManager.getModule(NickHider.class);
        // While the module is off, the text is returned as is, after only a map lookup per string.
        if (!module.isEnabled()) return text;

        return module.replaceNick(text);
    }
}
