package net.minecraft.inventory;

/** Stand-in for Minecraft 1.8.9's Slot (the host), with only the members this mod calls. */
public class Slot {
    public int field_75222_d;
}
