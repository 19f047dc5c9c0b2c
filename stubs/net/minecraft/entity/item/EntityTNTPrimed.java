package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's EntityTNTPrimed (the host), with only the members this mod calls. */
public class EntityTNTPrimed extends Entity {
    public int field_70516_a = 80;

    public EntityTNTPrimed(World world) {
        super(world);
        this.field_70130_N = 0.98F;
        this.field_70131_O = 0.98F;
    }
}
