package net.minecraft.block.state;

import net.minecraft.block.Block;

/** Stand-in for Minecraft 1.8.9's IBlockState (the host), with only the members this mod calls. */
public interface IBlockState {
    Block func_177230_c();
}
