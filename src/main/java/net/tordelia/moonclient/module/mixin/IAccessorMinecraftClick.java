/*
 * A Mixin invoker that runs the game's clickMouse method on demand.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Minecraft.class)
public interface IAccessorMinecraftClick {

    @Invoker("clickMouse")
    void invokeClickMouse();
}
