/*
 * Shows a confirmation window asking whether to delete one named config, drawn as a movable
 * rounded window with three colored dots, a message panel and two pill buttons. Every drawn or
 * clickable rectangle comes from rebuildLayout, which turns the stored window position and the
 * maximized flag into absolute coordinates. The per-tick, mouse-press and draw methods all rebuild
 * before hit testing or drawing, so what is drawn and what is clicked agree. Confirming (left
 * button or Enter) calls ConfigManager.delete, asks the parent to refresh and select the active
 * config, then shows the parent. Escape, the red dot or Cancel return to the parent without
 * deleting.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.config.ConfigManager;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

/**
 * Custom delete-confirmation window with traffic-light title bar, rounded panel and custom pill
 * buttons. The window can be dragged by its title bar and maximized with the green dot.
 */
public class GuiConfigDeleteConfirmScreen extends GuiScreen {

    private final GuiConfigManagerScreen parent;
    private final String configName;

    /**
     * Top-left of the unmaximized window; -1 means not yet placed, so the first setup call centers
     * it instead of keeping an earlier position.
     */
    private int windowX = -1;
    private int windowY = -1;
    /**
     * Position saved when maximizing and put back on restore; -1 means nothing was saved, in which
     * case windowX/windowY are left unchanged.
     */
    private int restoreX = -1;
    private int restoreY = -1;
    /**
     * Set when a left press lands in the title bar and cleared on any mouse release; while set,
     * each draw moves the window to the mouse minus dragOffsetX/Y so the grab point stays under
     * the cursor.
     */
    private boolean dragging = false;
    private boolean maximized = false;
    private int dragOffsetX;
    private int dragOffsetY;

    // ================= LAYOUT =================
    private static final int WIN_W = 320;
    private static final int WIN_H = 170;
    private static final int WIN_R = 14;
    private static final int HEADER_H = 26;

    private static final int DOT = 8;
    private static final int DOT_SPACING = 7;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;

    private static final int PANEL_PAD = 12;
    private static final int PANEL_R = 10;

    // ================= COLORS =================
    private static final int COL_OVERLAY = 0x90000000;
    private static final int COL_WINDOW = 0xFF29292A;
    private static final int COL_WINDOW_BORDER = 0xFF343436;

    private static final int COL_TITLEBAR = 0xFF202020;
    private static final int COL_SEPARATOR = 0x22000000;

    private static final int COL_PANEL = 0xFF2F2F30;
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;

    private static final int COL_TEXT = 0xFFD8D8D8;
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;
    private static final int COL_DANGER = 0xFFFF6B6B;

    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;

    // Neutral dark button
    private static final int COL_PILL = 0xFF3A3A3B;
    private static final int COL_PILL_HOVER = 0xFF454547;

    // Translucent red for the destructive button
    private static final int COL_CONFIRM = 0xAA8E2E2E;
    private static final int COL_CONFIRM_HOVER = 0xAAC93C3C;

    // ================= COMPUTED =================
    private int winX;
    /**
     * Absolute geometry that rebuildLayout rewrites from windowX/windowY and maximized; read it
     * only after a rebuild, since stale values would misplace hit tests.
     */
    private int winY;
    private int winW;
    private int winH;

    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;

    private int dotsRedX;
    private int dotsYellowX;
    private int dotsGreenX;
    private int dotsCenterY;

    private int btnY;
    private int btnW;
    private int btnH;
    private int btnGap;
    private int btnLeftX;
    private int btnRightX;

    public GuiConfigDeleteConfirmScreen(GuiConfigManagerScreen parent, String configName) {
        this.parent = parent;
        // Null or blank names become "default" and other names are trimmed; this one value is both
        // shown to the user and passed to ConfigManager.delete.
        this.configName = (configName == null || configName.trim().isEmpty()) ? "default" : configName.trim();
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Centers only on the first run; later runs keep a dragged position, and clampWindow pulls
        // it back on screen if the size shrank.
        if (windowX == -1 || windowY == -1) {
            windowX = (this.field_146294_l - WIN_W) / 2;
            windowY = (this.field_146295_m - WIN_H) / 2;
        }

        rebuildLayout();
    }

    private void clampWindow() {
        // Math.max(0, …) keeps the upper bound non-negative: on a screen narrower than 320, maxX
        // is 0 and the window pins to the left edge.
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);
        windowX = MathHelper.func_76125_a(windowX, 0, maxX);
        windowY = MathHelper.func_76125_a(windowY, 0, maxY);
    }

    private void rebuildLayout() {
        // A maximized window ignores windowX/windowY, so they are clamped only when they will
        // actually be used.
        if (!maximized)
            clampWindow();

        winW = maximized ? this.field_146294_l : WIN_W;
        winH = maximized ? this.field_146295_m : WIN_H;
        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        // With the 320x170 window the panel is inset 12 on each side and below the 26-pixel
        // header: panelW = 320 - 24 = 296, panelH = 170 - 26 - 24 = 120.
        panelX = winX + PANEL_PAD;
        panelY = winY + HEADER_H + PANEL_PAD;
        panelW = winW - PANEL_PAD * 2;
        panelH = winH - HEADER_H - PANEL_PAD * 2;

        // Dot centers sit 4 pixels in from their pads and 15 apart (size plus spacing): red at
        // winX+14, yellow at winX+29, green at winX+44, all at winY+13.
        dotsCenterY = winY + DOTS_PAD_Y + (DOT / 2);
        dotsRedX = winX + DOTS_PAD_X + (DOT / 2);
        dotsYellowX = dotsRedX + DOT + DOT_SPACING;
        dotsGreenX = dotsYellowX + DOT + DOT_SPACING;

        btnH = 18;
        btnGap = 8;

        // The button row is at most 200 wide and centered in the panel; for panelW 296: btnW =
        // (200 - 8) / 2 = 96, btnLeftX = panelX + 48, btnRightX = panelX + 152, and btnY = panelY
        // + 92, which is 28 above the panel bottom.
        int rowW = Math.min(200, panelW - 20);
        btnW = (rowW - btnGap) / 2;
        btnY = panelY + panelH - 28;
        btnLeftX = panelX + (panelW - rowW) / 2;
        btnRightX = btnLeftX + btnW + btnGap;
    }

    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Half-open test: left and top edges count, right and bottom do not, so adjacent
        // rectangles never both match one pixel.
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    private boolean insideCircle(int mx, int my, int cx, int cy, int diameter) {
        // Integer radius: DOT 8 gives r = 4, so a point hits when dx² + dy² ≤ 16, edge included.
        int r = diameter / 2;
        int dx = mx - cx;
        int dy = my - cy;
        return (dx * dx + dy * dy) <= (r * r);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Rebuilding every tick keeps the layout in step with a changed screen size even when
        // there is no input.
        rebuildLayout();
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) { // Escape
            field_146297_k.func_147108_a(parent);
            return;
        }
        if (keyCode == 28 || keyCode == 156) { // Enter
            // Enter runs the same delete, refresh, return sequence as the Confirm button;
            // refreshAndSelect is called after delete, so the parent selects whatever
            // ConfigManager reports as active afterwards.
            ConfigManager.delete(configName);
            parent.refreshAndSelect(ConfigManager.getActiveName());
            field_146297_k.func_147108_a(parent);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Rebuild before hit testing so the rectangles reflect the current size and maximized
        // state rather than the last drawn frame.
        rebuildLayout();

        // Only left presses are handled here; the dots are tested before the drag area because
        // they lie inside the title bar and would otherwise start a drag.
        if (mouseButton == 0) {
            // Traffic lights
            if (insideCircle(mouseX, mouseY, dotsRedX, dotsCenterY, DOT)) {
                field_146297_k.func_147108_a(parent);
                return;
            }
            // The yellow dot does nothing, but returning here stops the press from being taken as
            // a drag start.
            if (insideCircle(mouseX, mouseY, dotsYellowX, dotsCenterY, DOT)) {
                // no-op
                return;
            }
            if (insideCircle(mouseX, mouseY, dotsGreenX, dotsCenterY, DOT)) {
                // Maximizing saves the current position; restoring puts it back and re-clamps,
                // since the screen may have been resized while maximized.
                if (!maximized) {
                    restoreX = windowX;
                    restoreY = windowY;
                    maximized = true;
                } else {
                    maximized = false;
                    if (restoreX != -1)
                        windowX = restoreX;
                    if (restoreY != -1)
                        windowY = restoreY;
                    clampWindow();
                }
                rebuildLayout();
                return;
            }

            // Drag
            if (!maximized && inside(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
                // The offset is the grab point inside the window, e.g. a press at (150, 40) on a
                // window at (100, 30) stores (50, 10).
                dragging = true;
                dragOffsetX = mouseX - winX;
                dragOffsetY = mouseY - winY;
                return;
            }

            // Left = Confirm (danger), Right = Cancel
            if (inside(mouseX, mouseY, btnLeftX, btnY, btnW, btnH)) {
                // Delete comes first, then the parent refresh, then the switch to the parent; the
                // Cancel test below is reached only when this one misses.
                ConfigManager.delete(configName);
                parent.refreshAndSelect(ConfigManager.getActiveName());
                field_146297_k.func_147108_a(parent);
                return;
            }
            if (inside(mouseX, mouseY, btnRightX, btnY, btnW, btnH)) {
                field_146297_k.func_147108_a(parent);
                return;
            }
        }

        // Presses that hit nothing above, and all non-left presses, fall through to the base
        // class.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // Any button release ends a drag, not only the left one.
        dragging = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The window moves in the draw pass, so it follows the cursor once per frame and is
        // clamped each frame.
        if (dragging && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
        }
        rebuildLayout();

        AppleRenderUtil.rect(0.0F, 0.0F, this.field_146294_l, this.field_146295_m, COL_OVERLAY);

        // A maximized window fills the screen with square corners and no shadow.
        int radius = maximized ? 0 : WIN_R;

        if (!maximized) {
            // Eight translucent black layers form the shadow, outermost first, with alpha 0x0C
            // down to 0x05; each layer extends i pixels further on every side and overlaps the
            // inner ones, so the shadow darkens toward the window, and its top is always winY+3
            // because -i and +i cancel.
            for (int i = 8; i >= 1; i--) {
                int alpha = 0x04 + i;
                int color = (alpha << 24);
                SmoothMacRenderUtil.fillRoundRect(winX - i, winY - i + 3 + i, winW + i * 2, winH + i * 2, radius + i,
                        color);
            }
        }

        SmoothMacRenderUtil.drawRoundedBorder(winX, winY, winW, winH, radius, 1F, COL_WINDOW_BORDER, COL_WINDOW);
        // The title bar is inset 1 pixel inside the border with a radius 1 smaller (never below
        // 0), so its corners follow the border's inner edge.
        SmoothMacRenderUtil.fillTopRoundedRect(winX + 1, winY + 1, winW - 2, (float) HEADER_H, Math.max(0, radius - 1),
                COL_TITLEBAR);
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1F, COL_SEPARATOR);

        // Traffic lights
        SmoothMacRenderUtil.fillCircle(dotsRedX, dotsCenterY, (float) DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsYellowX, dotsCenterY, (float) DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsGreenX, dotsCenterY, (float) DOT, COL_GREEN);

        this.func_73732_a(this.field_146289_q, "Delete Config", winX + winW / 2, winY + 9, COL_TEXT);

        // Inner panel
        SmoothMacRenderUtil.drawRoundedBorder(panelX, panelY, panelW, panelH, (float) PANEL_R, 1F, COL_PANEL_BORDER,
                COL_PANEL);

        // Message lines are centered in the panel at fixed offsets 24, 40 and 57 from its top,
        // above the buttons at offset 92.
        this.func_73732_a(this.field_146289_q, "Are you sure you want to delete", panelX + panelW / 2,
                panelY + 24, COL_TEXT);
        this.func_73732_a(this.field_146289_q, "\"" + configName + "\"", panelX + panelW / 2, panelY + 40,
                COL_DANGER);
        this.func_73732_a(this.field_146289_q, "This action cannot be undone.", panelX + panelW / 2, panelY + 57,
                COL_TEXT_DIM);

        // Buttons (left = Confirm, right = Cancel)
        drawPillButton(mouseX, mouseY, btnLeftX, btnY, btnW, btnH, "Confirm", true);
        drawPillButton(mouseX, mouseY, btnRightX, btnY, btnW, btnH, "Cancel", false);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawPillButton(int mouseX, int mouseY, int x, int y, int w, int h, String text, boolean danger) {
        // Hover uses the same rectangle test as the click handler, so the highlight matches
        // exactly the area that responds to a click.
        boolean hovered = inside(mouseX, mouseY, x, y, w, h);
        int color;
        if (danger) {
            color = hovered ? COL_CONFIRM_HOVER : COL_CONFIRM;
        } else {
            color = hovered ? COL_PILL_HOVER : COL_PILL;
        }
        SmoothMacRenderUtil.fillPill(x, y, w, h, color);
        this.func_73732_a(this.field_146289_q, text, x + w / 2, y + 5, COL_TEXT);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
