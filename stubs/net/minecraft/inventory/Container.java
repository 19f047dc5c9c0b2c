package net.minecraft.inventory;

/** Stand-in for Minecraft 1.8.9's Container (the host), with only the members this mod calls. */
public class Container {
    public int field_75152_c;
}
