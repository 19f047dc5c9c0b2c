package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.8.9's GuiMultiplayer (the host), with only the members this mod calls. */
public class GuiMultiplayer extends GuiScreen {
    /**
     * Ignores the parent here.
     */
    public GuiMultiplayer(GuiScreen parent) {
    }
}
