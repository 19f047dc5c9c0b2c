package net.minecraft.inventory;

/** Stand-in for Minecraft 1.8.9's IInventory (the host), with only the members this mod calls. */
public interface IInventory {
}
