package net.minecraft.client.renderer;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

/** Stand-in for Minecraft 1.8.9's InventoryEffectRenderer (the host), with only the members this mod calls. */
public abstract class InventoryEffectRenderer extends GuiContainer {
    public InventoryEffectRenderer(Container container) {
        super(container);
    }
}
