/*
 * Draws a config-manager window over a dimmed background and handles its mouse and key input; the
 * window can be dragged and maximized. rebuildLayout recomputes every layout field (winX, panelX,
 * listX, btnX and the rest) from the stored windowX/windowY and the maximized flag. It runs on
 * open, on each func_73876_c call, before each click is handled and at the start of each draw, so
 * hit tests and drawing share one geometry. refresh reads names from ConfigManager.listConfigs and
 * keeps selected and scroll in range against them. Clicks on rows set selected, and the four
 * action buttons act on it through ConfigManager or open other screens that get this screen as
 * their parent.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.config.ConfigManager;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiConfigManagerScreen extends GuiScreen {

    private final GuiScreen parent;

    /**
     * Names from the last refresh. This is null until func_73866_w_ calls refresh, which is why
     * clampScroll, the wheel handler, the click handler and the draw code all check for null.
     */
    private List<String> configs;
    /**
     * Index of the first visible row, kept by clampScroll between 0 and the size minus the visible
     * row count.
     */
    private int scroll = 0;
    /**
     * Name of the highlighted config; every comparison against it ignores case.
     */
    private String selected = null;

    // Dragging / maximize
    private int windowX = -1, windowY = -1;
    /**
     * -1 in windowX/windowY means no position has been chosen yet, so func_73866_w_ centers the
     * window. restoreX/restoreY hold the position saved when the green dot maximizes, with -1
     * meaning nothing saved.
     */
    private int restoreX = -1, restoreY = -1;
    private boolean dragging = false;
    private boolean maximized = false;
    /**
     * Distance from the window's top-left to the mouse when a title-bar drag began, so the window
     * moves with the cursor instead of jumping its corner to it.
     */
    private int dragOffsetX, dragOffsetY;

    // ---------------- Metrics ----------------
    private static final int WIN_W = 360;
    private static final int WIN_H = 245;
    private static final int WIN_R = 14;

    private static final int HEADER_H = 26;
    private static final int DOT = 8;
    private static final int DOT_SPACING = 7;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;

    private static final int PANEL_PAD = 12;
    private static final int PANEL_R = 10;

    private static final int ROW_H = 18;
    /**
     * A row takes ROW_H + ROW_GAP = 22 pixels of list height, but only the first ROW_H of it is
     * clickable or highlighted.
     */
    private static final int ROW_GAP = 4;

    // ---------------- Colors (dark + Mac-ish) ----------------
    private static final int COL_OVERLAY = 0x90000000;
    private static final int COL_WINDOW = 0xFF29292A;
    private static final int COL_WINDOW_BORDER = 0xFF343436;

    private static final int COL_TITLEBAR = 0xFF202020;
    private static final int COL_SEPARATOR = 0x22000000;

    private static final int COL_PANEL = 0xFF2F2F30;
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;
    private static final int COL_LIST = 0xFF262627;

    private static final int COL_TEXT = 0xFFD8D8D8;
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;

    // traffic lights
    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;

    private static final int COL_PILL = 0xFF3A3A3B;
    private static final int COL_PILL_HOVER = 0xFF454547;

    private static final int COL_ROW_HOVER = 0x22FFFFFF;
    private static final int COL_ROW_SELECTED = 0x33FFFFFF;
    private static final int COL_ROW_ACTIVE = 0x2228C840;

    // derived layout
    private int winX, winY, winW, winH;
    private int panelX, panelY, panelW, panelH;

    /**
     * Centers of the three dots, used both for drawing them and for the circle hit test on clicks.
     */
    private int dotsRedX, dotsYellowX, dotsGreenX;
    private int dotsCenterY;

    private int listX, listY, listW, listH;
    /**
     * btnY1 is the row of four action buttons, and btnY2 is the full-width Done button below it.
     */
    private int btnX, btnY1, btnY2, btnW, btnH, btnGap;

    public GuiConfigManagerScreen(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // default centered position
        if (windowX == -1 || windowY == -1) {
            windowX = (this.field_146294_l - WIN_W) / 2;
            windowY = (this.field_146295_m - WIN_H) / 2;
        }

        rebuildLayout();
        refresh();
    }

    private void rebuildLayout() {
        // Clamping is skipped while maximized, so the stored windowX/windowY survive a maximize
        // untouched.
        if (!maximized) clampWindow();

        winW = maximized ? this.field_146294_l : WIN_W;
        winH = maximized ? this.field_146295_m : WIN_H;
        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        panelX = winX + PANEL_PAD;
        panelY = winY + HEADER_H + PANEL_PAD;
        panelW = winW - PANEL_PAD * 2;
        panelH = winH - HEADER_H - PANEL_PAD * 2;

        // centered like a Mac title bar
        dotsCenterY = winY + DOTS_PAD_Y + (DOT / 2);
        dotsRedX = winX + DOTS_PAD_X + DOT / 2;
        dotsYellowX = dotsRedX + DOT + DOT_SPACING;
        dotsGreenX = dotsYellowX + DOT + DOT_SPACING;

        int innerPad = 10;
        listX = panelX + innerPad;
        listY = panelY + innerPad;
        listW = panelW - innerPad * 2;

        btnH = 18;
        btnGap = 8;

        // Four equal buttons share the panel width minus padding and three gaps. In the default
        // window panelW = 360 - 24 = 336, so btnW = (336 - 20 - 24) / 4 = 73.
        btnW = (panelW - (innerPad * 2) - (btnGap * 3)) / 4;
        btnX = panelX + innerPad;
        btnY2 = panelY + panelH - innerPad - btnH;
        btnY1 = btnY2 - btnH - 8;

        // The list fills the space down to 10 above the action row. By default panelH = 245 - 26 -
        // 24 = 195, btnY2 = panelY + 167, btnY1 = panelY + 141 and listH = 121, which fits 121 /
        // 22 = 5 rows.
        listH = btnY1 - 10 - listY;
        // A size change alters listH and the visible-row count, so the scroll is clamped again.
        clampScroll();
    }

    private void refresh() {
        this.configs = ConfigManager.listConfigs();
        // The selection falls back first to the active name and then to "default" when it is not
        // in the list. "default" is set even if the list does not contain it.
        if (selected == null || !containsIgnoreCase(configs, selected)) {
            selected = ConfigManager.getActiveName();
        }
        if (!containsIgnoreCase(configs, selected)) {
            selected = "default";
        }
        clampScroll();
    }

    /**
     * Refresh the config list and optionally select the given config.
     */
    public void refreshAndSelect(String configName) {
        refresh();
        if (configName != null) {
            selected = configName;
        }
        // The requested name is kept only if the list contains it, ignoring case; otherwise the
        // same fallbacks as refresh apply.
        if (!containsIgnoreCase(configs, selected)) {
            selected = ConfigManager.getActiveName();
        }
        if (!containsIgnoreCase(configs, selected)) {
            selected = "default";
        }
        clampScroll();
    }

    private void clampWindow() {
        // maxX and maxY are floored at 0, so a screen smaller than the window still gives an upper
        // bound of 0 and pins the window to the top-left.
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);
        windowX = MathHelper.func_76125_a(windowX, 0, maxX);
        windowY = MathHelper.func_76125_a(windowY, 0, maxY);
    }

    private void clampScroll() {
        int total = configs == null ? 0 : configs.size();
        int visible = getVisibleRows();
        // Example: 8 names with 5 visible rows give maxScroll 3; 4 names give 0.
        int maxScroll = Math.max(0, total - visible);
        scroll = MathHelper.func_76125_a(scroll, 0, maxScroll);
    }

    private int getVisibleRows() {
        int rowSize = ROW_H + ROW_GAP;
        // At least 1, so a very short list area still shows one row and scrolling never treats
        // zero rows as visible.
        return Math.max(1, listH / rowSize);
    }

    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    private boolean insideCircle(int mx, int my, int cx, int cy, int d) {
        // The integer radius is d / 2, so DOT 8 gives 4, and points exactly on the edge count as
        // hits.
        int r = d / 2;
        int dx = mx - cx;
        int dy = my - cy;
        return dx * dx + dy * dy <= r * r;
    }

    private boolean hitBtn(int mx, int my, int index, int y) {
        // index 0 to 3 picks a slot in the action row, each slot starting btnW + btnGap after the
        // previous one.
        int x = btnX + index * (btnW + btnGap);
        return inside(mx, my, x, y, btnW, btnH);
    }

    private static boolean containsIgnoreCase(List<String> items, String name) {
        if (items == null || name == null) return false;
        for (String s : items) {
            if (s != null && s.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Rebuilding on every call keeps the layout in step with size changes while the screen is
        // open.
        rebuildLayout();
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();

        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) return;

        // Converts the raw event position to this screen's coordinates. Y is flipped because the
        // mouse reports it from the bottom, and the - 1 keeps the bottom edge at height - 1.
        int mx = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        int my = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d - 1;

        if (inside(mx, my, listX, listY, listW, listH) && configs != null && !configs.isEmpty()) {
            // Each wheel event moves exactly one row, whatever its magnitude; a positive delta
            // scrolls toward the top.
            scroll += wheel > 0 ? -1 : 1;
            clampScroll();
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Rebuilding first makes hit tests match the current geometry even if no draw has run
        // since a resize.
        rebuildLayout();

        if (mouseButton == 0) {
            // Traffic lights
            if (insideCircle(mouseX, mouseY, dotsRedX, dotsCenterY, DOT)) {
                this.field_146297_k.func_147108_a(parent);
                return;
            }
            if (insideCircle(mouseX, mouseY, dotsYellowX, dotsCenterY, DOT)) {
                // consumes the click without doing anything
                return;
            }
            if (insideCircle(mouseX, mouseY, dotsGreenX, dotsCenterY, DOT)) {
                // Maximizing saves the position to restore. Restoring reapplies that position and
                // clamps it, in case the screen changed size while maximized.
                if (!maximized) {
                    restoreX = windowX;
                    restoreY = windowY;
                    maximized = true;
                } else {
                    maximized = false;
                    if (restoreX != -1) windowX = restoreX;
                    if (restoreY != -1) windowY = restoreY;
                    clampWindow();
                }
                rebuildLayout();
                return;
            }

            // Drag titlebar
            if (!maximized && inside(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
                dragging = true;
                dragOffsetX = mouseX - winX;
                dragOffsetY = mouseY - winY;
                return;
            }
        }

        // A title-bar click never reaches this block, because the drag branch returns first.
        if (mouseButton == 0) {
            // Click config row (select)
            if (inside(mouseX, mouseY, listX, listY, listW, listH) && configs != null) {
                int rowSize = ROW_H + ROW_GAP;
                int localY = mouseY - listY;
                // rel is the row slot under the mouse. With rowSize 22, localY 30 gives rel 1 and
                // a row top at listY + 22; since 30 is below 22 + 18 = 40, the second visible row
                // is hit. localY 42 falls in the gap and selects nothing.
                int rel = localY / rowSize;
                int rowTop = listY + rel * rowSize;

                if (rel >= 0 && rel < getVisibleRows() && mouseY >= rowTop && mouseY < rowTop + ROW_H) {
                    int idx = scroll + rel;
                    if (idx >= 0 && idx < configs.size()) {
                        selected = configs.get(idx);
                        return;
                    }
                }
            }

            // Buttons: New / Delete / Save / Load
            if (hitBtn(mouseX, mouseY, 0, btnY1)) {
                this.field_146297_k.func_147108_a(new GuiConfigCreateScreen(this));
                return;
            }

            if (hitBtn(mouseX, mouseY, 1, btnY1)) {
                // With no selection, Delete targets the active name instead.
                String target = selected != null ? selected : ConfigManager.getActiveName();
                this.field_146297_k.func_147108_a(new GuiConfigDeleteConfirmScreen(this, target));
                return;
            }

            if (hitBtn(mouseX, mouseY, 2, btnY1)) {
                // Saves under the selected name, or to the active config when nothing is selected,
                // then rereads the list so a newly written name appears.
                if (selected != null) ConfigManager.saveTo(selected);
                else ConfigManager.saveActive();
                refresh();
                return;
            }

            if (hitBtn(mouseX, mouseY, 3, btnY1)) {
                // Load does nothing without a selection.
                if (selected != null) {
                    ConfigManager.load(selected);
                    refresh();
                }
                return;
            }

            // The Done hit area is panelW - 20 wide, the same width it is drawn with.
            if (inside(mouseX, mouseY, btnX, btnY2, panelW - (10 * 2), btnH)) {
                this.field_146297_k.func_147108_a(parent);
                return;
            }
        }

        // Clicks not consumed above go to the superclass handler.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // A release of any button ends a drag.
        dragging = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.field_146297_k.func_147108_a(parent);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        if (dragging && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            // The window follows the mouse during a drag, and clampWindow limits the new position.
            clampWindow();
        }

        rebuildLayout();

        // Background overlay (game dimmed)
        AppleRenderUtil.rect(0, 0, this.field_146294_l, this.field_146295_m, COL_OVERLAY);

        int radius = maximized ? 0 : WIN_R;

        // Shadow only when not maximized
        if (!maximized) {
            // Eight black layers are drawn from i = 8 down to 1, with alpha 4 + i (12 down to 5).
            // The y term works out to winY + 3 for every layer, so they spread sideways and
            // downward but not upward, and overlapping layers stack darker near the window.
            for (int i = 8; i >= 1; i--) {
                int alpha = 4 + i;
                int color = (alpha << 24);
                SmoothMacRenderUtil.fillRoundRect(winX - i, (winY - i) + 3 + i, winW + (i * 2), winH + (i * 2), radius + i, color);
            }

        }

        // Window body
        SmoothMacRenderUtil.drawRoundedBorder(
                winX,
                winY,
                winW,
                winH,
                (float) radius,
                1.0f,
                COL_WINDOW_BORDER,
                COL_WINDOW
        );

        // Titlebar
        SmoothMacRenderUtil.fillTopRoundedRect(
                winX + 1,
                winY + 1,
                winW - 2,
                (float) HEADER_H,
                Math.max(0, radius - 1),
                COL_TITLEBAR
        );

        // One-pixel separator at the bottom of the title bar.
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1, COL_SEPARATOR);

        // Traffic lights
        SmoothMacRenderUtil.fillCircle(dotsRedX, dotsCenterY, (float) (DOT), COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsYellowX, dotsCenterY, (float) (DOT), COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsGreenX, dotsCenterY, (float) (DOT), COL_GREEN);

        // Title
        this.func_73732_a(this.field_146289_q, "Config Manager", winX + winW / 2, winY + 9, COL_TEXT);

        // Panel
        SmoothMacRenderUtil.drawRoundedBorder(
                panelX,
                panelY,
                panelW,
                panelH,
                (float) (PANEL_R),
                1.0f,
                COL_PANEL_BORDER,
                COL_PANEL
        );

        // Panel labels
        this.func_73731_b(this.field_146289_q, "", panelX + 10, panelY + 10, COL_TEXT);
        this.func_73731_b(this.field_146289_q, "Select one below, then save, load, or delete it.", panelX + 10, panelY + 23, COL_TEXT_DIM);

        // List box
        SmoothMacRenderUtil.drawRoundedBorder(
                listX,
                listY,
                listW,
                listH,
                8.0f,
                1.0f,
                COL_PANEL_BORDER,
                COL_LIST
        );

        // The active name is read once per frame for the row highlights and tags.
        String active = ConfigManager.getActiveName();
        int rowSize = ROW_H + ROW_GAP;
        int visible = getVisibleRows();

        if (configs != null && !configs.isEmpty()) {
            for (int i = 0; i < visible; i++) {
                int idx = scroll + i;
                if (idx >= configs.size()) break;

                String name = configs.get(idx);
                int y = listY + i * rowSize;

                boolean rowHover = inside(mouseX, mouseY, listX + 4, y, listW - 12, ROW_H);
                boolean isSelected = selected != null && name.equalsIgnoreCase(selected);
                boolean isActive = active != null && name.equalsIgnoreCase(active);

                // Later checks win, so the order is hover, then selected, then active, and a row
                // both selected and active gets its own green tint.
                int rowCol = 0;
                if (rowHover) rowCol = COL_ROW_HOVER;
                if (isSelected) rowCol = COL_ROW_SELECTED;
                if (isActive) rowCol = COL_ROW_ACTIVE;
                if (isSelected && isActive) rowCol = 0x3340D86A;

                if (rowCol != 0) {
                    SmoothMacRenderUtil.fillPill(listX + 5, y, listW - 14, (float) (ROW_H), rowCol);
                }

                this.func_73731_b(this.field_146289_q, name, listX + 12, y + 5, COL_TEXT);

                // ACTIVE outranks SELECTED for the tag, which is right-aligned 16 pixels inside
                // the list's right edge.
                String tag = isActive ? "ACTIVE" : (isSelected ? "SELECTED" : null);
                if (tag != null) {
                    int tw = this.field_146289_q.func_78256_a(tag);
                    this.func_73731_b(
                            this.field_146289_q,
                            tag,
                            listX + listW - 16 - tw,
                            y + 5,
                            isActive ? 0xFF7BE08F : COL_TEXT_DIM
                    );
                }
            }

            drawScrollbar();
        } else {
            // Text for an empty or not-yet-loaded list, drawn near its vertical middle.
            this.func_73732_a(this.field_146289_q, "No configs found.", listX + listW / 2, listY + listH / 2 - 4, COL_TEXT_DIM);
        }

        // Buttons
        drawPillButton(mouseX, mouseY, btnX, btnY1, btnW, btnH, "New");
        drawPillButton(mouseX, mouseY, btnX + (btnW + btnGap), btnY1, btnW, btnH, "Delete");
        drawPillButton(mouseX, mouseY, btnX + 2 * (btnW + btnGap), btnY1, btnW, btnH, "Save");
        drawPillButton(mouseX, mouseY, btnX + 3 * (btnW + btnGap), btnY1, btnW, btnH, "Load");
        // Done uses the same btnX and panelW - 20 width as its hit test.
        drawPillButton(mouseX, mouseY, btnX, btnY2, panelW - 20, btnH, "Done");

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawPillButton(int mouseX, int mouseY, int x, int y, int w, int h, String label) {
        boolean hover = inside(mouseX, mouseY, x, y, w, h);
        SmoothMacRenderUtil.fillPill(x, y, w, (float) (h), hover ? COL_PILL_HOVER : COL_PILL);
        this.func_73732_a(this.field_146289_q, label, x + w / 2, y + 5, COL_TEXT);
    }

    private void drawScrollbar() {
        int total = configs == null ? 0 : configs.size();
        int visible = getVisibleRows();
        // No scrollbar is drawn when every name fits.
        if (total <= visible) return;

        int barW = 4;
        int barX = listX + listW - 8;
        int barY = listY + 6;
        int barH = listH - 12;

        // Track
        SmoothMacRenderUtil.fillPill(barX, barY, barW, (float) (barH), 0x18FFFFFF);

        // Thumb
        float ratio = (float) visible / (float) total;
        // The thumb's height is the visible fraction of the track, but at least 18. With barH =
        // 121 - 12 = 109 and 5 of 10 visible, this gives 54.
        int thumbH = Math.max(18, (int) (barH * ratio));
        // maxScroll is floored at 1 to avoid dividing by zero. At scroll 5 of 5, thumbY = barY +
        // (109 - 54) = barY + 55, the track's bottom.
        int maxScroll = Math.max(1, total - visible);
        int thumbY = barY + (int) ((barH - thumbH) * ((float) scroll / (float) maxScroll));
        SmoothMacRenderUtil.fillPill(barX, thumbY, barW, (float) (thumbH), 0x55FFFFFF);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
