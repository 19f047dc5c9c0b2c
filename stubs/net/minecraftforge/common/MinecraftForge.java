package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/** Stand-in for Forge's MinecraftForge (the host), with only the members this mod calls. */
public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
