package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's GuiNewChat (the host), with only the members this mod calls. */
public class GuiNewChat extends Gui {
    private final Minecraft mc;
    private final List<ChatLine> field_146253_i = new ArrayList<ChatLine>();
    private int field_146250_j;
    private boolean field_146251_k;

    public GuiNewChat(Minecraft mc) {
        this.mc = mc;
    }

    public void func_146227_a(IChatComponent component) {
        System.out.println("[CHAT] " + component.func_150260_c());
        field_146253_i.add(0, new ChatLine(mc.field_71456_v.func_73834_c(), component, 0));
    }

    /**
     * Always null here, unlike the game.
     */
    public IChatComponent func_146236_a(int mouseX, int mouseY) {
        return null;
    }

    /**
     * Fixed here, not taken from the chat width setting.
     */
    public int func_146228_f() {
        return 320;
    }

    public int func_146232_i() {
        return 10;
    }

    public float func_146244_h() {
        return mc.field_71474_y.field_96691_E;
    }
}
