package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's BlockPos (the host), with only the members this mod calls. */
public class BlockPos {
    /**
     * No equals or hashCode here, so positions compare by identity, unlike Minecraft, where equal
     * coordinates make equal positions.
     */
    final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(this.x + dx, this.y + dy, this.z + dz);
    }
}
