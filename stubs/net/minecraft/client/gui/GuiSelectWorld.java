package net.minecraft.client.gui;

import net.minecraft.client.multiplayer.WorldClient;

/** Stand-in for Minecraft 1.8.9's GuiSelectWorld (the host): opening it enters a new stand-in world. */
public class GuiSelectWorld extends GuiScreen {
    public GuiSelectWorld(GuiScreen parent) {
    }

    @Override
    public void func_73866_w_() {
        field_146297_k.func_71403_a(new WorldClient());
        field_146297_k.func_147108_a(null);
    }
}
