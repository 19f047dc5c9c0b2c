/*
 * Shows a movable modal window whose panel lists five colour rows, two for HUD colours and three
 * for SliderColors, each with a swatch and an Edit button that opens a colour picker. The
 * persistent position lives in windowX/windowY, and rebuildLayout derives every drawn rectangle
 * from it, so both drawing and clicking call it first. Drawing also refills buttonHits, and the
 * click handler only consults that list, so a row becomes clickable only after a frame has drawn
 * it. The red dot and escape return to parent, the green dot toggles full-screen, and dragging the
 * title bar moves the window.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.module.modules.SliderColors;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

public class GuiAdvancedHudSettings extends GuiScreen {

    private final GuiScreen parent;

    /**
     * Both modules stay null if the module manager is absent or the lookup throws; drawing then
     * shows a notice instead of rows.
     */
    private HUD hud;
    private SliderColors sliderColors;

    private static final int WIN_W = 360;
    private static final int WIN_H = 220;

    private static final int WIN_R = 14;
    private static final int HEADER_H = 26;

    private static final int CONTENT_PAD = 12;
    private static final int ROW_H = 22;
    private static final int ROW_GAP = 8;

    private static final int DOT = 8;
    private static final int DOT_SPACING = 7;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;

    private static final int COL_OVERLAY = 0x90000000;
    private static final int COL_WINDOW = 0xFF29292A;
    private static final int COL_WINDOW_BORDER = 0xFF343436;
    private static final int COL_TITLEBAR = 0xFF202020;
    private static final int COL_SEPARATOR = 0x22000000;

    private static final int COL_PANEL = 0xFF2F2F30;
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;

    private static final int COL_SUBPANEL = 0xFF262627;

    private static final int COL_TEXT = 0xFFD8D8D8;
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;

    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;

    private static final int COL_PILL_HOVER = 0xFF454547;

    /**
     * -1 marks a window not yet placed; once set, the position survives later calls to
     * func_73866_w_, so a dragged position is kept.
     */
    private int windowX = -1;
    private int windowY = -1;
    /**
     * Floating position saved when maximizing and put back on the next green-dot press; -1 means
     * nothing was saved.
     */
    private int restoreX = -1;
    private int restoreY = -1;
    private boolean dragging = false;
    private boolean maximized = false;

    private int dragOffsetX;
    private int dragOffsetY;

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

    /**
     * Hit boxes of the Edit buttons from the most recent draw; cleared and refilled every frame.
     */
    private final List<ButtonHit> buttonHits = new ArrayList<ButtonHit>();

    private static final class ButtonHit {
        final int x1;
        final int y1;
        final int x2;
        final int y2;
        final Runnable action;

        ButtonHit(int x1, int y1, int x2, int y2, Runnable action) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.action = action;
        }

        /**
         * Both edges are inclusive, so a point exactly on x2 or y2 counts, one pixel more than the
         * half-open inside test used for hover.
         */
        boolean contains(int mx, int my) {
            return mx >= x1 && mx <= x2 && my >= y1 && my <= y2;
        }
    }

    public GuiAdvancedHudSettings(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Lookup failures of any kind are swallowed so the screen still opens and falls back to
        // the panel notice.
        try {
            if (Moon.moduleManager != null) {
                hud = Moon.moduleManager.getModule(HUD.class);
                sliderColors = Moon.moduleManager.getModule(SliderColors.class);
            }
        } catch (Throwable e) {
            // ignore
        }

        // Centres the window only on the first init; for a 480-wide area x becomes (480 - 360) / 2
        // = 60.
        if (windowX == -1 || windowY == -1) {
            windowX = (field_146294_l - WIN_W) / 2;
            windowY = (field_146295_m - WIN_H) / 2;
        }

        rebuildLayout();
    }

    private void rebuildLayout() {
        // Maximized mode ignores windowX/windowY, so only the floating window needs clamping.
        if (!maximized) {
            clampWindow();
        }

        winW = maximized ? field_146294_l : WIN_W;
        winH = maximized ? field_146295_m : WIN_H;

        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        // At the default size the panel is 360 - 24 = 336 wide and 220 - 26 - 24 = 170 high, below
        // the title bar.
        panelX = winX + CONTENT_PAD;
        panelY = winY + HEADER_H + CONTENT_PAD;
        panelW = winW - CONTENT_PAD * 2;
        panelH = winH - HEADER_H - CONTENT_PAD * 2;

        // Dot centres sit 15 apart (diameter 8 plus spacing 7): red at winX + 14, yellow at winX +
        // 29, green at winX + 44, all at winY + 13.
        dotsCenterY = winY + DOTS_PAD_Y + (DOT / 2);
        dotsRedX = winX + DOTS_PAD_X + (DOT / 2);
        dotsYellowX = dotsRedX + DOT + DOT_SPACING;
        dotsGreenX = dotsYellowX + DOT + DOT_SPACING;
    }

    private void clampWindow() {
        // Math.max keeps each limit at 0 when the area is smaller than the window, pinning the
        // window to the top-left instead of giving a negative bound.
        int maxX = Math.max(0, field_146294_l - WIN_W);
        int maxY = Math.max(0, field_146295_m - WIN_H);

        if (windowX < 0) windowX = 0;
        if (windowY < 0) windowY = 0;
        if (windowX > maxX) windowX = maxX;
        if (windowY > maxY) windowY = maxY;
    }

    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Edge-inclusive circle test on squared distances; with DOT 8 the radius is 4, so an offset of
     * (3, 3) gives 18 > 16 and misses while (0, 4) hits.
     */
    private boolean insideCircle(int mx, int my, int cx, int cy, int diameter) {
        int r = diameter / 2;
        int dx = mx - cx;
        int dy = my - cy;
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Drag is applied before layout so this frame already draws at the new position; the
        // stored offset keeps the grabbed point under the cursor.
        if (dragging && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
        }

        rebuildLayout();
        // Rows re-add their boxes below, so boxes from an earlier layout can no longer be clicked.
        buttonHits.clear();

        AppleRenderUtil.rect(0, 0, field_146294_l, field_146295_m, COL_OVERLAY);

        int radius = maximized ? 0 : WIN_R;

        if (!maximized) {
            // Eight translucent black layers form a drop shadow: each widens by i on both sides
            // and grows 2i in height while its top stays at winY + 3, so it spreads downward;
            // alpha runs from 0x0C outermost to 0x05 innermost.
            for (int i = 8; i >= 1; i--) {
                int alpha = 0x04 + i;
                int color = (alpha << 24);
                SmoothMacRenderUtil.fillRoundRect(winX - i, (winY - i) + 3 + i, winW + i * 2, winH + i * 2, radius + i, color);
            }
        }

        SmoothMacRenderUtil.drawRoundedBorder(winX, winY, winW, winH, radius, 1.0f, COL_WINDOW_BORDER, COL_WINDOW);

        // Title bar is inset by the 1-pixel border with a radius one smaller, so its corners sit
        // inside the window outline.
        SmoothMacRenderUtil.fillTopRoundedRect(winX + 1, winY + 1, winW - 2, (float) HEADER_H, Math.max(0, radius - 1), COL_TITLEBAR);
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1, COL_SEPARATOR);

        SmoothMacRenderUtil.fillCircle(dotsRedX, dotsCenterY, (float) DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsYellowX, dotsCenterY, (float) DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsGreenX, dotsCenterY, (float) DOT, COL_GREEN);

        this.func_73732_a(this.field_146289_q, "Advanced Theme", winX + winW / 2, winY + 9, COL_TEXT);

        SmoothMacRenderUtil.drawRoundedBorder(panelX, panelY, panelW, panelH, 10.0f, 1.0f, COL_PANEL_BORDER, COL_PANEL);

        // Without both modules no rows are drawn, so buttonHits stays empty and panel clicks fall
        // through.
        if (hud == null || sliderColors == null) {
            this.func_73732_a(this.field_146289_q, "HUD or SliderColors module not found.", panelX + panelW / 2, panelY + 20, COL_TEXT_DIM);
            super.func_73863_a(mouseX, mouseY, partialTicks);
            return;
        }

        int x = panelX + 10;
        int y = panelY + 12;
        int w = panelW - 20;

        // Alpha is replaced by 0xFF so the swatch always shows the colour opaque, e.g. 0x40FF0000
        // previews as 0xFFFF0000.
        drawColorRow(x, y, w, "Edit Module Color", 0xFF000000 | (hud.moduleColor.getValue() & 0x00FFFFFF), new Runnable() {
            public void run() {
                ColorPickerALPHA.open(hud.moduleColor);
            }
        }, mouseX, mouseY);

        // Rows step 30 pixels; the fifth starts at panelY + 132 and ends at panelY + 154, inside
        // the 170-high windowed panel.
        y += (ROW_H + ROW_GAP);
        drawColorRow(x, y, w, "Edit Module Text Color", 0xFF000000 | (hud.moduleTextColor.getValue() & 0x00FFFFFF), new Runnable() {
            public void run() {
                ColorPickerALPHA.open(hud.moduleTextColor);
            }
        }, mouseX, mouseY);

        y += (ROW_H + ROW_GAP);
        drawColorRow(x, y, w, "Edit Slider Background Color", sliderColors.getTrackARGB(), new Runnable() {
            public void run() {
                sliderColors.openTrackPicker();
            }
        }, mouseX, mouseY);

        y += (ROW_H + ROW_GAP);
        drawColorRow(x, y, w, "Edit Slider Foreground Color", sliderColors.getFillIdleARGB(), new Runnable() {
            public void run() {
                sliderColors.openFillIdlePicker();
            }
        }, mouseX, mouseY);

        y += (ROW_H + ROW_GAP);
        drawColorRow(x, y, w, "Edit Slider Selected Foreground Color", sliderColors.getFillDragARGB(), new Runnable() {
            public void run() {
                sliderColors.openFillDragPicker();
            }
        }, mouseX, mouseY);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawColorRow(int x, int y, int w, String label, int previewColor, Runnable action, int mouseX, int mouseY) {
        SmoothMacRenderUtil.fillPill(x, y, w, (float) ROW_H, COL_SUBPANEL);

        this.func_73731_b(this.field_146289_q, label, x + 10, y + 7, COL_TEXT_DIM);

        int buttonW = 46;
        int buttonH = 16;
        // Edit button is right-aligned 10 pixels in from the row end and vertically centred: (22 -
        // 16) / 2 = 3 below the row top.
        int buttonX = x + w - 10 - buttonW;
        int buttonY = y + (ROW_H - buttonH) / 2;

        // Swatch is centred 16 pixels left of the button on the row's vertical middle.
        int previewX = buttonX - 16;
        int previewY = y + ROW_H / 2;

        SmoothMacRenderUtil.fillCircle(previewX, previewY, 10.0f, previewColor);

        boolean hovered = inside(mouseX, mouseY, buttonX, buttonY, buttonW, buttonH);
        SmoothMacRenderUtil.drawRoundedBorder(buttonX, buttonY, buttonW, buttonH, buttonH / 2.0f, 1.0f, hovered ? COL_PILL_HOVER : COL_PANEL_BORDER, hovered ? COL_PILL_HOVER : COL_PANEL);

        this.func_73732_a(this.field_146289_q, "Edit", buttonX + buttonW / 2, buttonY + 4, COL_TEXT);

        // Registers the drawn rectangle so the next click inside it runs action.
        buttonHits.add(new ButtonHit(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH, action));
    }

    /**
     * Recomputes geometry so hit tests match the current window even if no frame was drawn since a
     * resize.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        rebuildLayout();

        if (mouseButton == 0) {
            // Dots are tested before the title bar because they lie inside it; otherwise a dot
            // click would start a drag.
            if (insideCircle(mouseX, mouseY, dotsRedX, dotsCenterY, DOT)) {
                this.field_146297_k.func_147108_a(parent);
                return;
            }

            if (insideCircle(mouseX, mouseY, dotsYellowX, dotsCenterY, DOT)) {
                return;
            }

            if (insideCircle(mouseX, mouseY, dotsGreenX, dotsCenterY, DOT)) {
                // Maximizing stores the floating position and cancels any drag; restoring puts it
                // back and clamps it in case the area shrank meanwhile.
                if (!maximized) {
                    restoreX = windowX;
                    restoreY = windowY;
                    maximized = true;
                    dragging = false;
                } else {
                    maximized = false;
                    if (restoreX != -1) windowX = restoreX;
                    if (restoreY != -1) windowY = restoreY;
                    clampWindow();
                }
                rebuildLayout();
                return;
            }

            // Drag starts only on the header of a floating window; keeping the offset from the
            // corner stops the window jumping to the cursor.
            if (!maximized && inside(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
                dragging = true;
                dragOffsetX = mouseX - winX;
                dragOffsetY = mouseY - winY;
                return;
            }

            // The first matching button runs and ends the search; boxes come from the last drawn
            // frame.
            for (ButtonHit hit : buttonHits) {
                if (hit.contains(mouseX, mouseY)) {
                    hit.action.run();
                    return;
                }
            }
        }

        // Reached by non-left buttons and by left clicks that hit nothing above.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        dragging = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    public void func_146281_b() {
        dragging = false;
        super.func_146281_b();
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 is LWJGL's escape key; it switches back to parent.
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(parent);
            return;
        }

        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
