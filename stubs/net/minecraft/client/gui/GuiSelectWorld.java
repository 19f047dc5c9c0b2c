package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.8.9's GuiSelectWorld (the host), with only the members this mod calls. */
public class GuiSelectWorld extends GuiScreen {
    public GuiSelectWorld(GuiScreen parent) {
    }
}
