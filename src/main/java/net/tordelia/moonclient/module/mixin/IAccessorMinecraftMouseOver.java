/*
 * A Mixin getter and setter for objectMouseOver, the hit result for what the crosshair points at;
 * both methods map to that one field.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MovingObjectPosition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface IAccessorMinecraftMouseOver {
    @Accessor("objectMouseOver")
    MovingObjectPosition myau$getObjectMouseOver();

    @Accessor("objectMouseOver")
    void myau$setObjectMouseOver(MovingObjectPosition position);
}
