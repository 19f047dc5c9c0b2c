/*
 * Mixin accessors for a chest's current and previous lid angle and its number of players using it;
 * both angles can be read and set, while the count can only be read.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.tileentity.TileEntityChest;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TileEntityChest.class)
public interface IAccessorTileEntityChest {
    @Accessor("lidAngle")
    float myau$getLidAngle();

    @Accessor("lidAngle")
    void myau$setLidAngle(float angle);

    @Accessor("prevLidAngle")
    float myau$getPrevLidAngle();

    @Accessor("prevLidAngle")
    void myau$setPrevLidAngle(float angle);

    @Accessor("numPlayersUsing")
    int myau$getNumPlayersUsing();
}
