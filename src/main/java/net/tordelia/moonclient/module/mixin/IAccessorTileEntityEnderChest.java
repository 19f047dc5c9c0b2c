/*
 * Mixin accessors for an ender chest's current and previous lid angle and its number of players
 * using it; both angles can be read and set, while the count can only be read.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.tileentity.TileEntityEnderChest;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TileEntityEnderChest.class)
public interface IAccessorTileEntityEnderChest {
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
