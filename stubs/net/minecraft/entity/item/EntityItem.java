package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's EntityItem (the host), with only the members this mod calls. */
public class EntityItem extends Entity {
    private final ItemStack stack;

    public EntityItem(World world, ItemStack stack) {
        super(world);
        this.stack = stack;
        this.field_70130_N = 0.25F;
        this.field_70131_O = 0.25F;
    }

    public ItemStack func_92059_d() {
        return this.stack;
    }
}
