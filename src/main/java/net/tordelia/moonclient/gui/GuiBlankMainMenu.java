/*
 * Custom title screen: func_73866_w_ lays out five GuiNineSliceButton instances relative to the
 * screen size and records the first row's y, and func_73863_a paints a stretched background, then
 * a scaled title placed from that recorded y, then the buttons. func_146284_a routes clicks by
 * button id. The bottom-left toggle flips the shared GuiOverrideHandler.overrideEnabled flag and
 * opens whichever menu the new value selects.
 */
package net.tordelia.moonclient.gui;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiSelectWorld;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.handlers.GuiOverrideHandler;

public class GuiBlankMainMenu extends GuiScreen {

    /**
     * Background texture, bound and drawn first each frame so the title and buttons land on top of
     * it.
     */
    private static final ResourceLocation BG =
            new ResourceLocation("minecraft", "textures/gui/blank.png");

    private static final int BTN_SINGLEPLAYER = 1;
    private static final int BTN_MULTIPLAYER  = 2;
    private static final int BTN_OPTIONS      = 3;
    private static final int BTN_QUIT         = 4;

    /**
     * Kept well apart from ids 1 to 4; func_73863_a finds the toggle button by this id to relabel
     * it.
     */
    private static final int BTN_VANILLA_MENU = 99;

    /**
     * Set by func_73866_w_ and read by func_73863_a to place the title; before the first layout it
     * is 0, which puts the title at y -26.
     */
    private int singleplayerY;

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();

        int mainW = 140;
        int mainH = 16;
        int gap = 6;

        int x = field_146294_l / 2 - mainW / 2;

        // The first row starts at 62% of field_146295_m; with 240 that is 148, so Multiplayer sits
        // at 170 and the small row at 192.
        int y = (int)(field_146295_m * 0.62f);
        singleplayerY = y;

        field_146292_n.add(new GuiNineSliceButton(BTN_SINGLEPLAYER, x, y, mainW, mainH, "Singleplayer"));

        int mpY = y + mainH + gap;
        field_146292_n.add(new GuiNineSliceButton(BTN_MULTIPLAYER, x, mpY, mainW, mainH, "Multiplayer"));

        int smallGap = 4;
        // Two small buttons plus the gap fill exactly the main width: (140 - 4) / 2 = 68, and 68 +
        // 4 + 68 = 140.
        int smallW = (mainW - smallGap) / 2;
        int smallH = 14;

        int rowY = mpY + mainH + gap;

        int optX = x;
        int quitX = x + smallW + smallGap;

        field_146292_n.add(new GuiNineSliceButton(BTN_OPTIONS, optX, rowY, smallW, smallH, "Options"));
        field_146292_n.add(new GuiNineSliceButton(BTN_QUIT,    quitX, rowY, smallW, smallH, "Quit"));

        int toggleX = 5;
        int toggleY = field_146295_m - 20;
        int toggleW = 90;
        int toggleH = 14;

        // The label names the menu a click switches to: with the flag true, clicking clears it and
        // opens GuiMainMenu, so it reads "Vanilla Menu".
        field_146292_n.add(new GuiNineSliceButton(BTN_VANILLA_MENU,
                toggleX, toggleY, toggleW, toggleH,
                GuiOverrideHandler.overrideEnabled ? "Vanilla Menu" : "Modded Menu"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {

        // Relabelled every frame so the text follows the current static flag even if it changed
        // after the buttons were built.
        for (GuiButton b : this.field_146292_n) {
            if (b.field_146127_k == BTN_VANILLA_MENU) {
                b.field_146126_j =
                        GuiOverrideHandler.overrideEnabled ? "Vanilla Menu" : "Modded Menu";
            }
        }

        GlStateManager.func_179131_c(1, 1, 1, 1);
        this.field_146297_k.func_110434_K().func_110577_a(BG);

        // Stretches the whole 256 by 256 texture over field_146294_l by field_146295_m.
        func_152125_a(
                0, 0,
                0, 0,
                256, 256,
                field_146294_l, field_146295_m,
                256f, 256f
        );

        String title = "BadMoon";
        int colorWhite = 0xFFFFFF;

        float titleScale = 1.9f;

        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(titleScale, titleScale, 1f);

        // Coordinates here are divided by the scale, so the screen centre is halved then divided
        // by 1.9 before subtracting half the unscaled text width; with field_146294_l 320 that
        // gives 84 minus half the width.
        int titleX = (int)(field_146294_l / 2f / titleScale - field_146289_q.func_78256_a(title) / 2f);

        // Places the title about 50 units above the first button row: (148 - 50) / 1.9 truncates
        // to 51, drawn at roughly 97 on screen.
        int titleY = (int)((singleplayerY - 50) / titleScale);

        field_146289_q.func_175063_a(title, titleX, titleY, colorWhite);

        // Popped before super so the buttons are drawn unscaled.
        GlStateManager.func_179121_F();

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        switch (button.field_146127_k) {
            case BTN_SINGLEPLAYER:
                this.field_146297_k.func_147108_a(new GuiSelectWorld(this));
                break;
            case BTN_MULTIPLAYER:
                this.field_146297_k.func_147108_a(new GuiMultiplayer(this));
                break;
            case BTN_OPTIONS:
                this.field_146297_k.func_147108_a(new GuiOptions(this, field_146297_k.field_71474_y));
                break;
            case BTN_QUIT:
                this.field_146297_k.func_71400_g();
                break;
            // The flag is flipped and a fresh screen for the new value is opened, so the toggle
            // never stays on this screen.
            case BTN_VANILLA_MENU:
                if (GuiOverrideHandler.overrideEnabled) {
                    GuiOverrideHandler.overrideEnabled = false;
                    field_146297_k.func_147108_a(new GuiMainMenu());
                } else {
                    GuiOverrideHandler.overrideEnabled = true;
                    field_146297_k.func_147108_a(new GuiBlankMainMenu());
                }
                break;
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
