package net.minecraft.item;

import net.minecraft.block.Block;

/** Stand-in for Minecraft 1.8.9's ItemBlock (the host), with only the members this mod calls. */
public class ItemBlock extends Item {
    private final Block block;

    public ItemBlock(Block block) {
        this.block = block;
    }
}
