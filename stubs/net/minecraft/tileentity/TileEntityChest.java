package net.minecraft.tileentity;

/** Stand-in for Minecraft 1.8.9's TileEntityChest (the host), with only the members this mod calls. */
public class TileEntityChest {
}
