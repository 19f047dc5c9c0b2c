package net.minecraft.tileentity;

/** Stand-in for Minecraft 1.8.9's TileEntityEnderChest (the host), with only the members this mod calls. */
public class TileEntityEnderChest {
}
