package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's EntityArmorStand (the host), with only the members this mod calls. */
public class EntityArmorStand extends EntityLivingBase {
    /**
     * Keeps the default 0.6 by 1.8 size, while Minecraft's stand is 0.5 by 1.975.
     */
    public EntityArmorStand(World world) {
        super(world);
    }
}
