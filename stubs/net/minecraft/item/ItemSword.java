package net.minecraft.item;

/** Stand-in for Minecraft 1.8.9's ItemSword (the host), with only the members this mod calls. */
public class ItemSword extends Item {
}
