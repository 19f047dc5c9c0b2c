package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.8.9's GuiPlayerTabOverlay (the host), with only the members this mod calls. */
public class GuiPlayerTabOverlay {
}
