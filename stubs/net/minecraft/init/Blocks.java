package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** Stand-in for Minecraft 1.8.9's Blocks (the host), with only the members this mod calls. */
public class Blocks {
    /**
     * A bare block, while Minecraft's comes from the block registry.
     */
    public static final Block field_150325_L = new Block(new Material(true));
}
