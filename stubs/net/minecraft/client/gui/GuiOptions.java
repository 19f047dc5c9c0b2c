package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

/** Stand-in for Minecraft 1.8.9's GuiOptions (the host), with only the members this mod calls. */
public class GuiOptions extends GuiScreen {
    /**
     * Ignores both arguments and adds no buttons.
     */
    public GuiOptions(GuiScreen parent, GameSettings settings) {
    }
}
