package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Stand-in for Forge's LivingEvent (the host): posted for a living entity's update. */
public class LivingEvent extends Event {
    public final EntityLivingBase entity;

    public LivingEvent(EntityLivingBase entity) {
        this.entity = entity;
    }

    public static class LivingUpdateEvent extends LivingEvent {
        public LivingUpdateEvent(EntityLivingBase entity) {
            super(entity);
        }
    }
}
