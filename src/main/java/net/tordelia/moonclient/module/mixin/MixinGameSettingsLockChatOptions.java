/*
 * Pins GameSettings.field_96691_E and field_96693_G to 1.0. Both are overwritten after loadOptions
 * finishes, so values read from the options file are discarded, and again before saveOptions runs,
 * so 1.0 is what gets written.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.settings.GameSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({GameSettings.class})
public abstract class MixinGameSettingsLockChatOptions {
    private static final float LOCKED_CHAT_SCALE = 1.0f;
    private static final float LOCKED_UNFOCUSED = 1.0f;

    @Inject(method={"loadOptions", "func_74300_a"}, at={@At(value="TAIL")})
    private void moon$forceLockedChatSettingsOnLoad(CallbackInfo ci) {
        GameSettings gs = (GameSettings)(Object)this;
        gs.field_96691_E = LOCKED_CHAT_SCALE;
        gs.field_96693_G = LOCKED_UNFOCUSED;
    }

    @Inject(method={"saveOptions", "func_74303_b"}, at={@At(value="HEAD")})
    private void moon$forceLockedChatSettingsOnSave(CallbackInfo ci) {
        GameSettings gs = (GameSettings)(Object)this;
        gs.field_96691_E = LOCKED_CHAT_SCALE;
        gs.field_96693_G = LOCKED_UNFOCUSED;
    }

    @Inject(method={"setOptionFloatValue", "func_74304_a"}, at={@At(value="HEAD")}, cancellable=true)
    private void moon$blockChangingLockedChatSettings(GameSettings.Options option, float value, CallbackInfo ci) {
        // Other options pass through to vanilla. For CHAT_SCALE and CHAT_HEIGHT_UNFOCUSED, the
        // requested value is ignored, both fields are reset to 1.0, and the vanilla body never
        // runs.
        if (option != GameSettings.Options.CHAT_SCALE && option != GameSettings.Options.CHAT_HEIGHT_UNFOCUSED) {
            return;
        }
        GameSettings gs = (GameSettings)(Object)this;
        gs.field_96691_E = LOCKED_CHAT_SCALE;
        gs.field_96693_G = LOCKED_UNFOCUSED;
        ci.cancel();
    }
}
