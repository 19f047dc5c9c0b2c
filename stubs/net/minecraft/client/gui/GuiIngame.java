package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft 1.8.9's GuiIngame (the host), with only the members this mod calls. */
public class GuiIngame extends Gui {
    private final GuiNewChat chat;
    private final GuiPlayerTabOverlay tabList = new GuiPlayerTabOverlay();
    /**
     * Never advanced here, unlike the game's per-tick count.
     */
    private int updateCounter;

    public GuiIngame(Minecraft mc) {
        this.chat = new GuiNewChat(mc);
    }

    public GuiNewChat func_146158_b() {
        return chat;
    }

    public int func_73834_c() {
        return updateCounter;
    }

    public GuiPlayerTabOverlay func_175181_h() {
        return tabList;
    }
}
