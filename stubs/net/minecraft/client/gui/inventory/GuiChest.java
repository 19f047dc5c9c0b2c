package net.minecraft.client.gui.inventory;

/** Stand-in for Minecraft 1.8.9's GuiChest (the host), with only the members this mod calls. */
public class GuiChest {
}
