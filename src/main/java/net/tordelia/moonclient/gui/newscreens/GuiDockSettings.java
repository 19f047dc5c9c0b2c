/*
 * Draws a settings window over a dimmed backdrop, with two sliders and one toggle that write
 * straight into static DockConfig fields. A draggable title bar carries three coloured dots that
 * close the screen, do nothing, or switch to a full-screen layout. All geometry sits in cached
 * fields that rebuildLayout recomputes from windowX/windowY and the maximized flag; the setup,
 * drawing and press handlers each call it first, so hit tests match what was drawn. A press on a
 * slider or the title bar only sets a flag, and the drawing method then follows the pointer every
 * frame until the release handler clears the flag.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.gui.dock.DockConfig;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

public class GuiDockSettings extends GuiScreen {

    private final Minecraft mc = Minecraft.func_71410_x();

    // Interaction state
    private boolean draggingScale = false;
    /**
     * Like draggingScale, this is set by a press in the slider's hit band and cleared only on
     * release, so the slider keeps tracking the pointer after it leaves the band.
     */
    private boolean draggingTexture = false;
    private boolean draggingWindow = false;
    private boolean maximized = false;
    /**
     * -1 marks a window not yet placed: setup centres it only while a coordinate is still -1, so a
     * later setup call keeps the dragged position and only clamps it.
     */
    private int windowX = -1;
    private int windowY = -1;
    /**
     * Position saved when maximizing; -1 means nothing is saved, and restore then leaves
     * windowX/windowY as they are.
     */
    private int restoreX = -1;
    private int restoreY = -1;
    /**
     * Offset of the pointer from the window's top-left at press time, so dragging keeps the grab
     * point under the cursor instead of snapping the corner to it.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    // Window geometry (dynamic via maximize toggle)
    private static final int WIN_W = 320;
    private static final int WIN_H = 190;
    /**
     * Corner radius when windowed; maximized drawing uses 0, so the full-screen window has square
     * corners.
     */
    private static final int WIN_R = 14;
    /**
     * Height of the draggable title strip; it also pushes the content panel down, which starts
     * HEADER_H + PANEL_PAD below the window top.
     */
    private static final int HEADER_H = 26;

    // Traffic-light dots
    private static final int DOT = 8;
    /**
     * Gap between dot edges, so dot centres sit DOT + DOT_SPACING = 15 px apart.
     */
    private static final int DOT_SPACING = 7;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;

    // Content panel geometry
    private static final int PANEL_PAD = 12;
    private static final int PANEL_R = 10;

    // Colors
    private static final int COL_OVERLAY = 0x90000000;
    private static final int COL_WINDOW = 0xFF29292A;
    private static final int COL_WINDOW_BORDER = 0xFF343436;
    private static final int COL_TITLEBAR = 0xFF202020;
    /**
     * Colours are ARGB ints; the 0x22 alpha here makes the separator a faint dark line rather than
     * a solid one.
     */
    private static final int COL_SEPARATOR = 0x22000000;
    private static final int COL_PANEL = 0xFF2F2F30;
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;
    private static final int COL_SUBPANEL = 0xFF262627;
    private static final int COL_TEXT = 0xFFD8D8D8;
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;
    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;
    private static final int COL_TRACK = 0xFF232325;
    private static final int COL_FILL = 0xFF4A4A4E;
    private static final int COL_KNOB = 0xFFE6E6E6;
    private static final int COL_TOGGLE_OFF = 0xFF2A2A2C;
    private static final int COL_TOGGLE_ON = 0xFF3F7F56;

    // Slider ranges
    private static final float MIN_SCALE = 0.6f, MAX_SCALE = 1.6f;
    /**
     * The same bounds feed drawSlider and the mapping helpers, so the knob position and the value
     * written back agree.
     */
    private static final float MIN_TEX = 0.5f, MAX_TEX = 3.0f;

    // Cached layout
    private int winX, winY, winW, winH;
    /**
     * The panel is inset PANEL_PAD on every side below the header; for the default 320x190 window
     * that gives 296 x 140.
     */
    private int panelX, panelY, panelW, panelH;
    private int dotsRedX, dotsYellowX, dotsGreenX, dotsCenterY;
    private int sliderX, sliderW, sliderH;
    private int scaleSliderY, texSliderY;
    /**
     * Rows sit at fixed offsets of 38, 82 and 126 px below the panel top, so with a 140 px panel
     * the 14 px toggle ends exactly at the panel's bottom edge.
     */
    private int toggleX, toggleY, toggleW, toggleH;

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Centring happens only on first placement; a 854x480 screen, for example, gives (267,
        // 145).
        if (windowX == -1 || windowY == -1) {
            windowX = (this.field_146294_l - WIN_W) / 2;
            windowY = (this.field_146295_m - WIN_H) / 2;
        }
        rebuildLayout();
    }

    private void clampWindow() {
        // Math.max(0, ...) keeps the upper bound from going negative when the screen is smaller
        // than the window, so 0 stays the bound in that case.
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);
        windowX = MathHelper.func_76125_a(windowX, 0, maxX);
        windowY = MathHelper.func_76125_a(windowY, 0, maxY);
    }

    private void rebuildLayout() {
        // Clamping applies only when windowed, because the maximized layout ignores
        // windowX/windowY.
        if (!maximized) clampWindow();

        // Maximized fills the screen from (0,0); otherwise the window keeps its fixed 320x190 size
        // at the saved position.
        winW = maximized ? this.field_146294_l : WIN_W;
        winH = maximized ? this.field_146295_m : WIN_H;
        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        panelX = winX + PANEL_PAD;
        panelY = winY + HEADER_H + PANEL_PAD;
        panelW = winW - PANEL_PAD * 2;
        panelH = winH - HEADER_H - PANEL_PAD * 2;

        // Dot centres sit 13 px below the window top, at 14, 29 and 44 px from its left edge for
        // red, yellow and green.
        dotsCenterY = winY + DOTS_PAD_Y + DOT / 2;
        dotsRedX = winX + DOTS_PAD_X + DOT / 2;
        dotsYellowX = dotsRedX + DOT + DOT_SPACING;
        dotsGreenX = dotsYellowX + DOT + DOT_SPACING;

        // Sliders are inset 14 px inside the panel on both sides, giving 296 - 28 = 268 px of
        // track at the default size.
        sliderX = panelX + 14;
        sliderW = panelW - 28;
        sliderH = 10;
        scaleSliderY = panelY + 38;
        texSliderY = panelY + 82;

        toggleW = 34;
        toggleH = 14;
        // Right-aligned with the same 14 px inset as the sliders' right end, since sliderX +
        // sliderW also equals panelX + panelW - 14.
        toggleX = panelX + panelW - 14 - toggleW;
        toggleY = panelY + 126;
    }

    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Half-open box: the left and top edges count but the right and bottom do not, so a box w
        // wide spans exactly w pixels.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private boolean insideCircle(int mx, int my, int cx, int cy, int diameter) {
        // With integer halving, DOT 8 gives radius 4; squared distances avoid a square root, and
        // <= lets points on the rim count.
        int r = diameter / 2;
        int dx = mx - cx, dy = my - cy;
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Frame-based window drag
        if (draggingWindow && !maximized) {
            // The window follows the pointer every frame while dragging, then is clamped so it
            // cannot leave the screen.
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
        }
        // Recomputed after the move so the slider mapping and everything drawn below use this
        // frame's position.
        rebuildLayout();

        // Frame-based slider dragging
        if (draggingScale) {
            // Written every frame while held, even when the pointer is off the track; the mapping
            // clamps positions past either end.
            DockConfig.scale = scaleFromMouse(mouseX, sliderX, sliderW);
        }
        if (draggingTexture) {
            DockConfig.iconTextureScale = texFromMouse(mouseX, sliderX, sliderW);
        }

        // Overlay
        AppleRenderUtil.rect(0, 0, this.field_146294_l, this.field_146295_m, COL_OVERLAY);

        // Window background (subtle soft shadow only when not maximized)
        int radius = maximized ? 0 : WIN_R;
        if (!maximized) {
            // Eight translucent black layers are drawn from i=8 (alpha 0x0C) down to i=1 (alpha
            // 0x05). The y term -i + 3 + i reduces to winY + 3, so each layer's top edge stays
            // hidden behind the window while it spreads i px left and right and 2i + 3 px below
            // the bottom.
            for (int i = 8; i >= 1; i--) {
                int alpha = 0x04 + i;
                int color = (alpha << 24);
                SmoothMacRenderUtil.fillRoundRect(winX - i, winY - i + 3 + i, winW + i * 2, winH + i * 2, radius + i, color);
            }
        }
        // Drawn after the shadow so the window body covers the shadow's inner part.
        SmoothMacRenderUtil.drawRoundedBorder(winX, winY, winW, winH, radius, 1f, COL_WINDOW_BORDER, COL_WINDOW);

        // Title bar (only top corners rounded when not maximized)
        SmoothMacRenderUtil.fillTopRoundedRect(winX + 1, winY + 1, winW - 2, HEADER_H, Math.max(0, radius - 1), COL_TITLEBAR);
        // Separator line just under the title bar inside the window border
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1f, COL_SEPARATOR);

        // macOS-like traffic lights
        SmoothMacRenderUtil.fillCircle(dotsRedX, dotsCenterY, DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsYellowX, dotsCenterY, DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsGreenX, dotsCenterY, DOT, COL_GREEN);

        // Title
        func_73732_a(field_146289_q, "Dock Settings", winX + winW / 2, winY + DOTS_PAD_Y, COL_TEXT);

        // Content panel
        SmoothMacRenderUtil.drawRoundedBorder(panelX, panelY, panelW, panelH, PANEL_R, 1f, COL_PANEL_BORDER, COL_PANEL);
        func_73731_b(field_146289_q, "General Dock Settings", panelX + 10, panelY + 10, COL_TEXT);
        func_73731_b(field_146289_q, "Dock Scale.", panelX + 10, panelY + 23, COL_TEXT_DIM);

        // Scale slider
        drawSlider("", DockConfig.scale, MIN_SCALE, MAX_SCALE,
                sliderX, scaleSliderY, sliderW, sliderH, mouseX, mouseY);

        // Texture scale slider
        drawSlider("App Icons", DockConfig.iconTextureScale, MIN_TEX, MAX_TEX,
                sliderX, texSliderY, sliderW, sliderH, mouseX, mouseY);

        // Toggle row
        drawToggle(mouseX, mouseY);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Draws one slider from the given value without changing it; the hover band reaches 6 px above
     * and below the track, the same band the press handler tests.
     */
    private void drawSlider(String label, float value, float min, float max, int x, int y, int w, int h, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, x, y - 6, w, h + 12);
        // label/value
        func_73731_b(field_146289_q, label, x, y - 13, COL_TEXT_DIM);
        // Two decimals plus "x", so a value of 1 shows as 1.00x.
        String valueText = String.format("%.2fx", value);
        func_73731_b(field_146289_q, valueText, x + w - field_146289_q.func_78256_a(valueText), y - 13, COL_TEXT_DIM);

        // track (pill)
        SmoothMacRenderUtil.fillPill(x, y, w, h, COL_TRACK);
        // filled portion
        float t = (value - min) / (max - min);
        // Clamped so a value outside min..max still draws within the track; scale 1.1, for
        // example, gives t = (1.1 - 0.6) / 1.0 = 0.5.
        t = clamp01(t);
        // At least 6 px of fill keeps a small pill visible at the lowest setting; on a 268 px
        // track, t = 0.5 gives 134.
        int fillW = Math.max(6, (int) (w * t));
        SmoothMacRenderUtil.fillPill(x, y, fillW, h, hovered ? 0xFF57575C : COL_FILL);

        // knob
        int knobDiameter = 14;
        int knobCenterX = x + (int) (w * t);
        // The knob centre stays 7 px inside each end so the 14 px knob never overhangs the track;
        // at t = 0 it sits at x + 7, not x.
        knobCenterX = Math.max(x + knobDiameter / 2, Math.min(x + w - knobDiameter / 2, knobCenterX));
        int knobCenterY = y + h / 2;
        SmoothMacRenderUtil.fillCircle(knobCenterX, knobCenterY, knobDiameter, COL_KNOB);
    }

    /**
     * Colour follows DockConfig.autoSizeToApps, with a lighter shade of the same colour while
     * hovered.
     */
    private void drawToggle(int mouseX, int mouseY) {
        int textY = toggleY + 2;
        func_73731_b(field_146289_q, "Auto Scale Dock?", panelX + 14, textY, COL_TEXT_DIM);

        boolean hovered = inside(mouseX, mouseY, toggleX, toggleY, toggleW, toggleH);
        int bg = DockConfig.autoSizeToApps ? COL_TOGGLE_ON : COL_TOGGLE_OFF;
        if (hovered) bg = DockConfig.autoSizeToApps ? 0xFF4B9867 : 0xFF343437;
        SmoothMacRenderUtil.fillPill(toggleX, toggleY, toggleW, toggleH, bg);
        // knob
        int knob = 12;
        // The 12 px knob is inset 1 px, sitting at the right when on and the left when off; when
        // on it starts 34 - 12 - 1 = 21 px from the pill's left.
        int knobX = DockConfig.autoSizeToApps ? (toggleX + toggleW - knob - 1) : (toggleX + 1);
        SmoothMacRenderUtil.fillPill(knobX, toggleY + 1, knob, toggleH - 2, COL_KNOB);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Layout is recomputed first so hit tests use the same rectangles the last frame drew.
        rebuildLayout();
        // Only button 0 is handled here; other buttons go straight to the inherited handler.
        if (mouseButton != 0) {
            super.func_73864_a(mouseX, mouseY, mouseButton);
            return;
        }

        // Traffic lights
        if (insideCircle(mouseX, mouseY, dotsRedX, dotsCenterY, DOT)) { // Close
            mc.func_147108_a(null);
            return;
        }
        if (insideCircle(mouseX, mouseY, dotsYellowX, dotsCenterY, DOT)) { // Minimize (no-op)
            return;
        }
        if (insideCircle(mouseX, mouseY, dotsGreenX, dotsCenterY, DOT)) { // Maximize toggle
            if (!maximized) {
                // Save current geometry and maximize
                restoreX = windowX; restoreY = windowY;
                maximized = true;
            } else {
                // Restore previous geometry
                maximized = false;
                if (restoreX != -1) windowX = restoreX;
                if (restoreY != -1) windowY = restoreY;
                // Clamped so the restored position still fits the current screen size.
                clampWindow();
            }
            rebuildLayout();
            return;
        }

        // Window dragging via header + across title row
        if (!maximized && inside(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
            // Drag is disabled while maximized; the dot tests run first, so a press on a dot
            // inside the header never starts a drag.
            draggingWindow = true;
            dragOffsetX = mouseX - winX;
            dragOffsetY = mouseY - winY;
            return;
        }

        // Sliders
        if (inside(mouseX, mouseY, sliderX, scaleSliderY - 6, sliderW, sliderH + 12)) {
            // The value jumps to the press point at once, and drawing then keeps updating it while
            // held.
            draggingScale = true;
            DockConfig.scale = scaleFromMouse(mouseX, sliderX, sliderW);
            return;
        }
        if (inside(mouseX, mouseY, sliderX, texSliderY - 6, sliderW, sliderH + 12)) {
            draggingTexture = true;
            DockConfig.iconTextureScale = texFromMouse(mouseX, sliderX, sliderW);
            return;
        }

        // Toggle
        if (inside(mouseX, mouseY, toggleX, toggleY, toggleW, toggleH)) {
            // The toggle flips immediately on press and keeps no drag state.
            DockConfig.autoSizeToApps = !DockConfig.autoSizeToApps;
            return;
        }

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // Each release clears all three drag flags, whichever one was set; nothing else clears
        // them.
        draggingScale = false;
        draggingTexture = false;
        draggingWindow = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Close on ESC
        if (keyCode == 1) {
            mc.func_147108_a(null);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    // Mapping helpers
    private static float scaleFromMouse(int mouseX, int sliderX, int sliderW) {
        // The fraction of the track left of the pointer, clamped to 0..1, is scaled into
        // MIN_SCALE..MAX_SCALE; 67 px into a 268 px track gives t = 0.25 and 0.6 + 0.25 × 1.0 =
        // 0.85.
        float t = (float) (mouseX - sliderX) / (float) sliderW;
        t = clamp01(t);
        return MIN_SCALE + t * (MAX_SCALE - MIN_SCALE);
    }

    private static float texFromMouse(int mouseX, int sliderX, int sliderW) {
        // Same mapping onto 0.5..3.0, so t = 0.25 gives 0.5 + 0.25 × 2.5 = 1.125.
        float t = (float) (mouseX - sliderX) / (float) sliderW;
        t = clamp01(t);
        return MIN_TEX + t * (MAX_TEX - MIN_TEX);
    }

    private static float clamp01(float v) {
        // NaN fails both comparisons and is returned unchanged.
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
