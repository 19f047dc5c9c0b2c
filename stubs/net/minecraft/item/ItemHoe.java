package net.minecraft.item;

/** Stand-in for Minecraft 1.8.9's ItemHoe (the host), with only the members this mod calls. */
public class ItemHoe extends Item {
}
