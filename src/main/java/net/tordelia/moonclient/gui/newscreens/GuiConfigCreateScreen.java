/*
 * Shows a movable dialog for naming a new config: Create or Enter passes the typed text to
 * ConfigManager.createFromCurrentAndActivate, asks the parent to refresh and select the returned
 * name, and switches back to the parent. windowX/windowY store the position and rebuildLayout
 * derives every rectangle from it, with red-dot close, green-dot maximize and title-bar dragging.
 * Every tick, draw and maximize toggle recomputes the layout and then calls createOrUpdateInput,
 * so the text field follows the window and is rebuilt only when its width changes. Key repeat is
 * switched on at init and off again in func_146281_b.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.config.ConfigManager;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

import org.lwjgl.input.Keyboard;

public class GuiConfigCreateScreen extends GuiScreen {

    /**
     * Typed as GuiConfigManagerScreen because create() calls its refreshAndSelect before switching
     * back.
     */
    private final GuiConfigManagerScreen parent;

    /**
     * Null until the first createOrUpdateInput; the null checks below guard any call that could
     * come earlier.
     */
    private GuiTextField input;

    private int windowX = -1;
    private int windowY = -1;
    private int restoreX = -1;
    private int restoreY = -1;
    private boolean dragging = false;
    private boolean maximized = false;

    private int dragOffsetX;
    private int dragOffsetY;

    private static final int WIN_W = 340;
    private static final int WIN_H = 180;
    private static final int WIN_R = 14;

    private static final int HEADER_H = 26;

    private static final int DOT = 8;
    private static final int DOT_SPACING = 7;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;

    private static final int PANEL_PAD = 12;
    private static final int PANEL_R = 10;

    private static final int COL_OVERLAY = 0x90000000;

    private static final int COL_WINDOW = 0xFF29292A;
    private static final int COL_WINDOW_BORDER = 0xFF343436;
    private static final int COL_TITLEBAR = 0xFF202020;
    private static final int COL_SEPARATOR = 0x22000000;

    private static final int COL_PANEL = 0xFF2F2F30;
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;

    private static final int COL_FIELD = 0xFF262627;
    private static final int COL_FIELD_BORDER = 0xFF3A3A3C;

    private static final int COL_TEXT = 0xFFD8D8D8;
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;

    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;

    private static final int COL_PILL = 0xFF3A3A3B;
    private static final int COL_PILL_HOVER = 0xFF454547;

    private int winX;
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

    private int fieldX;
    private int fieldY;
    private int fieldW;
    private int fieldH;

    private int btnY;
    private int btnW;
    private int btnH;
    private int btnGap;
    private int btnLeftX;
    private int btnRightX;

    public GuiConfigCreateScreen(GuiConfigManagerScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Held keys repeat while this screen is open; func_146281_b turns repetition off again.
        Keyboard.enableRepeatEvents(true);

        // Centres only on first init, so later calls keep a dragged position; e.g. (480 - 340) / 2
        // = 70 for a 480-wide area.
        if (windowX == -1 || windowY == -1) {
            windowX = (this.field_146294_l - WIN_W) / 2;
            windowY = (this.field_146295_m - WIN_H) / 2;
        }

        rebuildLayout();

        createOrUpdateInput("");
    }

    private void clampWindow() {
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);
        // maxX and maxY are never negative, so the clamp range stays valid even when the window is
        // larger than the area.
        windowX = MathHelper.func_76125_a(windowX, 0, maxX);
        windowY = MathHelper.func_76125_a(windowY, 0, maxY);
    }

    private void rebuildLayout() {
        if (!maximized) clampWindow();

        winW = maximized ? this.field_146294_l : WIN_W;
        winH = maximized ? this.field_146295_m : WIN_H;
        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        panelX = winX + PANEL_PAD;
        panelY = winY + HEADER_H + PANEL_PAD;
        panelW = winW - PANEL_PAD * 2;
        panelH = winH - HEADER_H - PANEL_PAD * 2;

        dotsCenterY = winY + DOTS_PAD_Y + (DOT / 2);
        dotsRedX = winX + DOTS_PAD_X + (DOT / 2);
        dotsYellowX = dotsRedX + DOT + DOT_SPACING;
        dotsGreenX = dotsYellowX + DOT + DOT_SPACING;

        // Field is at most 240 wide and keeps 12 pixels per side; the windowed panel is 316 wide,
        // so 292 is capped to 240 and the field starts at panelX + 38.
        fieldW = Math.min(240, panelW - 24);
        fieldH = 24;
        fieldX = panelX + (panelW - fieldW) / 2;
        fieldY = panelY + 42;

        btnH = 18;
        btnGap = 8;
        int rowW = fieldW;
        // Both buttons share the field's width: (240 - 8) / 2 = 116 each, the right one starting
        // 124 after the left, aligned under the field.
        btnW = (rowW - btnGap) / 2;
        // Buttons sit 28 above the panel bottom; the windowed panelH is 180 - 26 - 24 = 130,
        // giving panelY + 102.
        btnY = panelY + panelH - 28;
        btnLeftX = panelX + (panelW - rowW) / 2;
        btnRightX = btnLeftX + btnW + btnGap;
    }

    /**
     * Moves the field to the current geometry, keeping its cursor, selection and focus. A new field
     * is built only when the width changes; it takes over the old field's text and focus.
     */
    private void createOrUpdateInput(String fallbackText) {
        // fallbackText only seeds a field built for the first time; every caller here passes an
        // empty string.
        String text = fallbackText;
        // A first-time field starts focused so the user can type at once.
        boolean focused = true;
        if (input != null) {
            // Same width means only the position changed, so the existing field is moved in place.
            if (input.func_146200_o() == fieldW - 20) {
                input.field_146209_f = fieldX + 10;
                input.field_146210_g = fieldY + 8;
                return;
            }
            text = input.func_146179_b();
            focused = input.func_146206_l();
        }

        input = new GuiTextField(0, this.field_146289_q, fieldX + 10, fieldY + 8, fieldW - 20, 12);
        input.func_146203_f(64);
        input.func_146195_b(focused);
        input.func_146185_a(false);
        input.func_146193_g(COL_TEXT);
        input.func_146204_h(COL_TEXT);
        // A null text is set as an empty string.
        input.func_146180_a(text == null ? "" : text);
    }

    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    private boolean insideCircle(int mx, int my, int cx, int cy, int diameter) {
        int r = diameter / 2;
        int dx = mx - cx;
        int dy = my - cy;
        return dx * dx + dy * dy <= r * r;
    }

    private void create() {
        // An absent field gives an empty name; the parent selects whatever name ConfigManager
        // returns, not necessarily the typed one.
        String typed = (input == null) ? "" : input.func_146179_b();
        String created = ConfigManager.createFromCurrentAndActivate(typed);
        parent.refreshAndSelect(created);
        this.field_146297_k.func_147108_a(parent);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();

        // The field is moved every tick so it follows window moves and resizes.
        rebuildLayout();
        createOrUpdateInput("");

        if (input != null) input.func_146178_a();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        super.func_146281_b();
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(parent);
            return;
        }

        // Enter and keypad Enter (LWJGL codes 28 and 156) create the config and never reach the
        // field; escape is checked before them.
        if (keyCode == 28 || keyCode == 156) {
            create();
            return;
        }

        // Keys the field consumes stop here; the rest go to the base screen.
        if (input != null && input.func_146201_a(typedChar, keyCode)) return;

        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Geometry is refreshed first so the dot, header and button tests match the window as it
        // is now.
        rebuildLayout();

        if (mouseButton == 0) {
            if (insideCircle(mouseX, mouseY, dotsRedX, dotsCenterY, DOT)) {
                this.field_146297_k.func_147108_a(parent);
                return;
            }

            if (insideCircle(mouseX, mouseY, dotsYellowX, dotsCenterY, DOT)) {
                return;
            }

            // Maximizing saves the floating position and restoring puts it back clamped;
            // createOrUpdateInput then runs at once so the resized field exists before the next
            // click or key.
            if (insideCircle(mouseX, mouseY, dotsGreenX, dotsCenterY, DOT)) {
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

                createOrUpdateInput("");
                return;
            }

            // Header drag only for a floating window, tested after the dots that sit inside the
            // header.
            if (!maximized && inside(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
                dragging = true;
                dragOffsetX = mouseX - winX;
                dragOffsetY = mouseY - winY;
                return;
            }

            // Left pill creates, right pill cancels; both use the same half-open test that drives
            // their hover colour.
            if (inside(mouseX, mouseY, btnLeftX, btnY, btnW, btnH)) {
                create();
                return;
            }

            if (inside(mouseX, mouseY, btnRightX, btnY, btnW, btnH)) {
                this.field_146297_k.func_147108_a(parent);
                return;
            }
        }

        // The field only sees clicks no control above handled, including non-left buttons, so
        // clicks on the dots, header or pills never reach it.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (input != null) input.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        dragging = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Drag is applied before layout and field placement so the frame, field and text all draw
        // at the new position.
        if (dragging && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
        }

        rebuildLayout();

        // Moved before drawing so the field matches this frame's dragged position.
        createOrUpdateInput("");

        AppleRenderUtil.rect(0, 0, this.field_146294_l, this.field_146295_m, COL_OVERLAY);

        int radius = maximized ? 0 : WIN_R;

        // Shadow of eight black layers, alpha 0x0C outermost down to 0x05 innermost, each with its
        // top fixed at winY + 3 so it spreads sideways and down.
        if (!maximized) {
            for (int i = 8; i >= 1; i--) {
                int alpha = 0x04 + i;
                int color = (alpha << 24);
                SmoothMacRenderUtil.fillRoundRect(winX - i, (winY - i) + 3 + i, winW + i * 2, winH + i * 2, (radius + i), color);
            }
        }

        SmoothMacRenderUtil.drawRoundedBorder(winX, winY, winW, winH, radius, 1.0f, COL_WINDOW_BORDER, COL_WINDOW);

        SmoothMacRenderUtil.fillTopRoundedRect(winX + 1, winY + 1, winW - 2, HEADER_H, Math.max(0, radius - 1), COL_TITLEBAR);
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1, COL_SEPARATOR);

        SmoothMacRenderUtil.fillCircle(dotsRedX, dotsCenterY, DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsYellowX, dotsCenterY, DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsGreenX, dotsCenterY, DOT, COL_GREEN);

        this.func_73732_a(this.field_146289_q, "New Config", winX + winW / 2, winY + 9, COL_TEXT);

        SmoothMacRenderUtil.drawRoundedBorder(panelX, panelY, panelW, panelH, PANEL_R, 1.0f, COL_PANEL_BORDER, COL_PANEL);

        this.func_73732_a(this.field_146289_q, "Enter a name", panelX + panelW / 2, panelY + 16, COL_TEXT);
        this.func_73732_a(this.field_146289_q, "Your current settings will be saved into it.", panelX + panelW / 2, panelY + 29, COL_TEXT_DIM);

        SmoothMacRenderUtil.drawRoundedBorder(fieldX, fieldY, fieldW, fieldH, 9.0f, 1.0f, COL_FIELD_BORDER, COL_FIELD);

        if (input != null) {
            // Placeholder shows only while the field is empty and unfocused, drawn at the field's
            // text origin.
            if (input.func_146179_b().isEmpty() && !input.func_146206_l()) {
                this.func_73731_b(this.field_146289_q, "config name", fieldX + 10, fieldY + 8, 0xFF7F7F7F);
            }
            input.func_146194_f();
        }

        // Pills use the same rectangles as the click test, so the hover highlight marks exactly
        // the clickable area.
        drawPillButton(mouseX, mouseY, btnLeftX, btnY, btnW, btnH, "Create");
        drawPillButton(mouseX, mouseY, btnRightX, btnY, btnW, btnH, "Cancel");

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawPillButton(int mouseX, int mouseY, int x, int y, int w, int h, String text) {
        boolean hovered = inside(mouseX, mouseY, x, y, w, h);
        SmoothMacRenderUtil.fillPill(x, y, w, h, hovered ? COL_PILL_HOVER : COL_PILL);
        // Label is centred at x + w / 2, 5 pixels below the pill's top.
        this.func_73732_a(this.field_146289_q, text, x + w / 2, y + 5, COL_TEXT);
    }
}
