/*
 * A Mixin accessor that writes a key binding's pressed field directly.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.settings.KeyBinding;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyBinding.class)
public interface IAccessorKeyBinding {
    @Accessor("pressed")
    void setPressed(boolean pressed);
}
