package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

/** Stand-in for Minecraft 1.8.9's GuiContainer (the host), with only the members this mod calls. */
public class GuiContainer extends GuiScreen {
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_146999_f = 176;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }
}
