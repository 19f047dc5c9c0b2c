package net.minecraftforge.fml.common.eventhandler;

/** Stand-in for Forge's EventPriority (the host), with only the members this mod calls. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
