/*
 * Draws a draggable, maximizable preview window over a darkened backdrop and handles its clicks
 * and keys. The un-maximized position lives in windowX/windowY. func_73866_w_ centres it once,
 * func_73863_a moves it while dragging, and clampWindow keeps it on screen. The get* accessors
 * substitute the full field_146294_l by field_146295_m area while maximized. func_73863_a and
 * func_73864_a each rebuild the same dot, panel and pill geometry from those accessors, so a
 * layout change must be made in both to keep hit areas under what is drawn.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

public class TestGuiWindowScreen
extends GuiScreen {
    /**
     * Top-left corner of the un-maximized window, -1 until func_73866_w_ centres it; left
     * untouched while maximized so restoring can return to it.
     */
    private int windowX;
    private int windowY;
    /**
     * Position saved on maximizing and read back when the green dot is pressed again.
     */
    private int restoreX;
    private int restoreY;
    private boolean dragging;
    private boolean maximized;
    /**
     * Mouse offset from the window corner at drag start, so the corner doesn't jump to the
     * pointer.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private static final int WIN_W = 320;
    private static final int WIN_H = 205;
    private static final int WIN_R = 14;
    private static final int HEADER_H = 26;
    private static final int DOT = 8;
    private static final int DOT_SPACING = 7;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;
    private static final int PANEL_PAD = 12;
    private static final int PANEL_R = 10;
    private static final int COL_OVERLAY = -1879048192;
    private static final int COL_WINDOW = -14079702;
    private static final int COL_WINDOW_BORDER = -13355978;
    private static final int COL_TITLEBAR = -14671840;
    private static final int COL_SEPARATOR = 570425344;
    private static final int COL_PANEL = -13684944;
    private static final int COL_PANEL_BORDER = -12961220;
    private static final int COL_TEXT = -2565928;
    private static final int COL_TEXT_DIM = -6645094;
    private static final int COL_RED = -41129;
    private static final int COL_YELLOW = -17106;
    private static final int COL_GREEN = -14104512;
    private static final int COL_PILL = -12961221;
    private static final int COL_PILL_HOVER = -12237497;

    public TestGuiWindowScreen() {
        // -1 marks the position as unset so func_73866_w_ will centre it.
        this.windowX = -1;
        this.windowY = -1;
        this.restoreX = -1;
        this.restoreY = -1;
        this.dragging = false;
        this.maximized = false;
    }

    public void func_73866_w_() {
        super.func_73866_w_();
        // Centres only while unset, so later calls keep a dragged position. Example:
        // field_146294_l 480 gives windowX (480 - 320) / 2 = 80.
        if (this.windowX == -1 || this.windowY == -1) {
            this.windowX = (this.field_146294_l - WIN_W) / 2;
            this.windowY = (this.field_146295_m - WIN_H) / 2;
        }
    }

    /**
     * While maximized the four accessors report the full area at 0,0 without touching
     * windowX/windowY, so the saved position survives.
     */
    private int getWindowX() {
        return this.maximized ? 0 : this.windowX;
    }

    private int getWindowY() {
        return this.maximized ? 0 : this.windowY;
    }

    private int getWindowW() {
        return this.maximized ? this.field_146294_l : WIN_W;
    }

    private int getWindowH() {
        return this.maximized ? this.field_146295_m : WIN_H;
    }

    /**
     * Bounds are inclusive at both ends, so the hit area is one pixel wider and taller than w by
     * h.
     */
    private boolean isInsideRect(int mouseX, int mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    private boolean isInsideCircle(int mouseX, int mouseY, int cx, int cy, int diameter) {
        // Integer halving: a DOT of 8 gives r 4, so a point counts when dx*dx + dy*dy is at most
        // 16, with no square root needed.
        int r = diameter / 2;
        int dx = mouseX - cx;
        int dy = mouseY - cy;
        return dx * dx + dy * dy <= r * r;
    }

    private void clampWindow() {
        // The max with 0 pins the window at 0 when the area is smaller than the window. Example:
        // field_146294_l 480 gives maxX 160, so windowX 200 becomes 160 and -5 becomes 0.
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);
        if (this.windowX < 0) {
            this.windowX = 0;
        }
        if (this.windowY < 0) {
            this.windowY = 0;
        }
        if (this.windowX > maxX) {
            this.windowX = maxX;
        }
        if (this.windowY > maxY) {
            this.windowY = maxY;
        }
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Drag motion is applied here each frame from the current mouse position, then clamped.
        if (this.dragging && !this.maximized) {
            this.windowX = mouseX - this.dragOffsetX;
            this.windowY = mouseY - this.dragOffsetY;
            this.clampWindow();
        }
        AppleRenderUtil.rect(0.0f, 0.0f, this.field_146294_l, this.field_146295_m, COL_OVERLAY);
        int x = this.getWindowX();
        int y = this.getWindowY();
        int w = this.getWindowW();
        int h = this.getWindowH();
        // Square corners when maximized so the window fills the area edge to edge.
        int radius = this.maximized ? 0 : WIN_R;
        if (!this.maximized) {
            // layered translucent drop shadow behind the window
            for (int i = 8; i >= 1; --i) {
                // Eight passes from the largest outline inward, with alpha running from 12 down to
                // 5 in the top byte and zero colour bits below.
                int alpha = 4 + i;
                int color = alpha << 24;
                SmoothMacRenderUtil.fillRoundRect(x - i, y - i + 3 + i, w + i * 2, h + i * 2, radius + i, color);
            }
        }
        SmoothMacRenderUtil.drawRoundedBorder(x, y, w, h, (float)radius, 1.0f, COL_WINDOW_BORDER, COL_WINDOW);
        // Inset by the 1-pixel border with a radius one smaller so the bar sits inside the border
        // curve; Math.max keeps it at 0 when maximized.
        SmoothMacRenderUtil.fillTopRoundedRect(x + 1, y + 1, w - 2, HEADER_H, (float)Math.max(0, radius - 1), COL_TITLEBAR);
        AppleRenderUtil.rect(x + 1, y + HEADER_H, w - 2, 1.0f, COL_SEPARATOR);
        // Dot centres: with x 80, redX is 80 + 10 + 4 = 94, yellowX 94 + 8 + 7 = 109 and greenX
        // 124, while dotY is y + 13, inside the header.
        int dotY = y + DOTS_PAD_Y + DOT / 2;
        int redX = x + DOTS_PAD_X + DOT / 2;
        int yellowX = redX + DOT + DOT_SPACING;
        int greenX = yellowX + DOT + DOT_SPACING;
        SmoothMacRenderUtil.fillCircle(redX, dotY, DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(yellowX, dotY, DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(greenX, dotY, DOT, COL_GREEN);
        String title = "Test Window";
        this.func_73732_a(this.field_146289_q, title, x + w / 2, y + 9, COL_TEXT);
        int panelX = x + PANEL_PAD;
        int panelY = y + HEADER_H + PANEL_PAD;
        // The panel fills the body below the header minus PANEL_PAD on each side: 296 by 155 when
        // not maximized.
        int panelW = w - PANEL_PAD * 2;
        int panelH = h - HEADER_H - PANEL_PAD * 2;
        SmoothMacRenderUtil.drawRoundedBorder(panelX, panelY, panelW, panelH, PANEL_R, 1.0f, COL_PANEL_BORDER, COL_PANEL);
        this.func_73731_b(this.field_146289_q, "Smooth rounded preview", panelX + 10, panelY + 10, COL_TEXT);
        this.func_73731_b(this.field_146289_q, "This uses your shader renderer instead of drawRect corners.", panelX + 10, panelY + 25, COL_TEXT_DIM);
        this.func_73731_b(this.field_146289_q, "Drag the top bar. Red closes. Green maximizes.", panelX + 10, panelY + 37, COL_TEXT_DIM);
        int pillW = 88;
        int pillH = 18;
        int pillGap = 8;
        // Pills sit 12 pixels above the panel bottom, at panelY + 125 in the un-maximized layout.
        int pillY = panelY + panelH - pillH - 12;
        int leftPillX = panelX + 10;
        int rightPillX = leftPillX + pillW + pillGap;
        // Hover is recomputed from the mouse each frame, using the same rect that func_73864_a
        // tests.
        boolean hoverLeft = this.isInsideRect(mouseX, mouseY, leftPillX, pillY, pillW, pillH);
        boolean hoverRight = this.isInsideRect(mouseX, mouseY, rightPillX, pillY, pillW, pillH);
        SmoothMacRenderUtil.fillPill(leftPillX, pillY, pillW, pillH, hoverLeft ? COL_PILL_HOVER : COL_PILL);
        SmoothMacRenderUtil.fillPill(rightPillX, pillY, pillW, pillH, hoverRight ? COL_PILL_HOVER : COL_PILL);
        this.func_73732_a(this.field_146289_q, "Preview", leftPillX + pillW / 2, pillY + 5, COL_TEXT);
        this.func_73732_a(this.field_146289_q, "Close", rightPillX + pillW / 2, pillY + 5, COL_TEXT);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Only the left button reaches the window; other buttons go straight to the parent.
        if (mouseButton != 0) {
            super.func_73864_a(mouseX, mouseY, mouseButton);
            return;
        }
        int x = this.getWindowX();
        int y = this.getWindowY();
        int w = this.getWindowW();
        // Same geometry as func_73863_a; edit both together.
        int dotY = y + DOTS_PAD_Y + DOT / 2;
        int redX = x + DOTS_PAD_X + DOT / 2;
        int yellowX = redX + DOT + DOT_SPACING;
        int greenX = yellowX + DOT + DOT_SPACING;
        // Dots are tested before the header because they lie inside it; testing the header first
        // would start a drag instead.
        if (this.isInsideCircle(mouseX, mouseY, redX, dotY, DOT)) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        // The yellow dot swallows the click without any action.
        if (this.isInsideCircle(mouseX, mouseY, yellowX, dotY, DOT)) {
            return;
        }
        if (this.isInsideCircle(mouseX, mouseY, greenX, dotY, DOT)) {
            if (!this.maximized) {
                // Save before setting the flag, because the accessors stop reading windowX/windowY
                // once maximized is true.
                this.restoreX = this.windowX;
                this.restoreY = this.windowY;
                this.maximized = true;
            } else {
                this.maximized = false;
                if (this.restoreX != -1) {
                    this.windowX = this.restoreX;
                }
                if (this.restoreY != -1) {
                    this.windowY = this.restoreY;
                }
                // Clamp in case the area shrank while maximized and the saved spot is now off
                // screen.
                this.clampWindow();
            }
            return;
        }
        // Only the right pill, labelled Close, has an action; a click on the left pill falls
        // through to the parent.
        int panelX = x + PANEL_PAD;
        int panelY = y + HEADER_H + PANEL_PAD;
        int panelW = w - PANEL_PAD * 2;
        int panelH = this.getWindowH() - HEADER_H - PANEL_PAD * 2;
        int pillW = 88;
        int pillH = 18;
        int pillGap = 8;
        int pillY = panelY + panelH - pillH - 12;
        int leftPillX = panelX + 10;
        int rightPillX = leftPillX + pillW + pillGap;
        if (this.isInsideRect(mouseX, mouseY, rightPillX, pillY, pillW, pillH)) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        // No drag starts while maximized, since the accessors pin the window at 0,0.
        if (!this.maximized && this.isInsideRect(mouseX, mouseY, x, y, w, HEADER_H)) {
            this.dragging = true;
            this.dragOffsetX = mouseX - x;
            this.dragOffsetY = mouseY - y;
            return;
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // Any release ends a drag, whichever button, so dragging can't stay stuck on.
        this.dragging = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 is Escape in LWJGL's keyboard codes; it makes the same null screen call as
        // the red dot.
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    public boolean func_73868_f() {
        return false;
    }
}
