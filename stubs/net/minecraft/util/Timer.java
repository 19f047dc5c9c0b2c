package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's Timer (the host), with only the members this mod calls. */
public class Timer {
    public float field_74281_c;
}
