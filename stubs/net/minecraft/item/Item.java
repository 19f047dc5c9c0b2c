package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

/** Stand-in for Minecraft 1.8.9's Item (the host), with only the members this mod calls. */
public class Item {
    private static final Map<Block, Item> BLOCK_ITEMS = new HashMap<Block, Item>();

    /**
     * Never null here, since any unknown block gets a new ItemBlock; Minecraft returns null for a
     * block that has no item.
     */
    public static Item func_150898_a(Block block) {
        Item item = BLOCK_ITEMS.get(block);
        if (item == null) {
            item = new ItemBlock(block);
            BLOCK_ITEMS.put(block, item);
        }
        return item;
    }

    public enum ToolMaterial {
    }
}
