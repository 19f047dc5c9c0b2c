package net.minecraft.client.gui;

import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's ChatLine (the host), with only the members this mod calls. */
public class ChatLine {
    private final int updateCounter;
    private final IChatComponent component;

    /**
     * The third argument is dropped here, while the game stores it as the line's id.
     */
    public ChatLine(int updateCounter, IChatComponent component, int chatLineId) {
        this.updateCounter = updateCounter;
        this.component = component;
    }

    public IChatComponent func_151461_a() {
        return component;
    }

    public int func_74540_b() {
        return updateCounter;
    }
}
