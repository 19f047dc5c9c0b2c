package net.minecraft.entity.player;

/** Stand-in for Minecraft 1.8.9's InventoryPlayer (the host), with only the members this mod calls. */
public class InventoryPlayer {
    public int field_70461_c;
}
