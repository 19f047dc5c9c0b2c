package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's MouseHelper (the host), with only the members this mod calls. */
public class MouseHelper {
}
