package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's Block (the host), with only the members this mod calls. */
public class Block {
    private final Material material;

    public Block(Material material) {
        this.material = material;
    }

    public Material func_149688_o() {
        return this.material;
    }

    public AxisAlignedBB func_180646_a(World world, BlockPos pos) {
        return new AxisAlignedBB(pos, pos.func_177982_a(1, 1, 1));
    }

    /**
     * Always false here, while Forge's version is true when the block's material is air.
     */
    public boolean isAir(World world, BlockPos pos) {
        return false;
    }
}
