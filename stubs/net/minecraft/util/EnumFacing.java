package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's EnumFacing (the host), with only the members this mod calls. */
public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
