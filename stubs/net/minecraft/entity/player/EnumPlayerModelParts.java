package net.minecraft.entity.player;

/** Stand-in for Minecraft 1.8.9's EnumPlayerModelParts (the host), with only the members this mod calls. */
public enum EnumPlayerModelParts {
    CAPE
}
