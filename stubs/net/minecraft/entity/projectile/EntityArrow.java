package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's EntityArrow (the host), with only the members this mod calls. */
public class EntityArrow extends Entity {
    public EntityArrow(World world) {
        super(world);
    }
}
