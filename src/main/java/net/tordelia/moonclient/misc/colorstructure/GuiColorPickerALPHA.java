/*
 * Shows a movable, maximizable window for picking an ARGB color with a saturation/brightness
 * square, a vertical hue bar, a vertical alpha bar and a hex text field, and hands each picked
 * color to a ColorApplier callback. The color is held twice: as packed argb and as the hue, sat,
 * bri and alpha floats. setColorInternal derives the floats from argb, while recomputeArgb derives
 * argb from the floats and reports it. Each call of func_73863_a moves a dragged window, rebuilds
 * every rectangle through rebuildLayout, applies any active slider drag and then paints. Mouse
 * handlers set drag flags that the release handler clears, and key input parses the field text as
 * a color.
 */
package net.tordelia.moonclient.misc.colorstructure;

import java.io.IOException;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

import org.lwjgl.input.Keyboard;

/**
 * Custom color picker with HSB (SV square + Hue bar + Alpha bar).
 */
public final class GuiColorPickerALPHA extends GuiScreen {

    /**
     * Receives the packed ARGB value on every mouse-driven change through recomputeArgb and on
     * every successful text parse in tryParseAndApply.
     */
    public interface ColorApplier {
        void apply(int color);
    }

    private final GuiScreen parent;
    private final ColorApplier applier;

    /**
     * Packed color plus its split form; hue, sat, bri and alpha stay in 0..1 because every writer
     * either clamps them or takes them from rgbToHsb and a byte divided by 255.
     */
    private int argb;
    private float hue;
    private float sat;
    private float bri;
    private float alpha;

    private GuiTextField input;
    private static final int WIN_W = 360, WIN_H = 220;
    private static final int WIN_R = 12;

    private static final int INSET = 10;
    private static final int HEADER_H = 18;
    private static final int PANEL_R = 10;

    // Colors
    private static final int COL_OVERLAY = 0x90000000; // backdrop dim
    private static final int COL_WINDOW = 0xFF29292A; // window fill
    private static final int COL_WINDOW_BORDER = 0xFF343436; // outline

    private static final int COL_TITLEBAR = 0xFF202020; // titlebar fill (slightly darker than window)
    private static final int COL_SEPARATOR = 0x22000000; // alpha separator under titlebar

    private static final int COL_PANEL = 0xFF2F2F30; // panels fill
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;

    private static final int COL_SUBPANEL = 0xFF262627; // sub pill fill

    private static final int COL_TEXT = 0xFFD8D8D8; // primary text
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;
    private static final int COL_TEXT_FAINT = 0xFFBEBEBE;

    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;

    private static final int COL_PILL = 0xFF3A3A3B;
    private static final int COL_PILL_HOVER = 0xFF454547;

    private static final int COL_SLIDERS_PANEL = 0xFF3A3A3A;
    private static final int SLIDERS_PANEL_PAD = 3; // inner padding
    private static final int SLIDERS_PANEL_R = 6; // corner radius

    // Traffic lights
    private static final int DOT = 5;
    private static final int DOTS_PAD_X = 6;
    private static final int DOTS_PAD_Y = 8;
    private static final int DOT_SPACING = 8;

    private int dotsX, dotsY;

    private boolean maximized = false;
    /**
     * -1 marks a window that has never been placed, so the first func_73866_w_ centers it; later
     * calls keep the dragged position.
     */
    private int windowX = -1, windowY = -1;
    /**
     * Window position saved when maximizing, so the green dot can put the window back where it
     * was.
     */
    private int restoreX = -1, restoreY = -1;

    private boolean dragging = false;
    /**
     * Cursor offset from the window corner at press time, so the window keeps its grip point while
     * dragged instead of jumping its corner to the cursor.
     */
    private int dragOffsetX, dragOffsetY;

    /**
     * Derived rectangles, recomputed by rebuildLayout from windowX/windowY or the full screen, and
     * read by both drawing and hit testing.
     */
    private int winX, winY, winW, winH;
    private int contentX, contentY, contentW, contentH;

    private int svX, svY, svW, svH;
    private int hueX, hueY, hueW, hueH;
    private int aX, aY, aW, aH; // alpha bar

    private int swatchX, swatchY, swatchSize;
    private int codeX, codeY, codeW, codeH;

    private boolean dragSV, dragHue, dragAlpha;

    private String statusText = "";
    private int statusColor = 0xFFAAAAAA;

    /**
     * Screen extent seen at the last rebuild; func_73876_c compares against it to detect a resize.
     */
    private int lastW = -1, lastH = -1;

    public GuiColorPickerALPHA(GuiScreen parent, int initialArgb, ColorApplier applier) {
        this.parent = parent;
        this.applier = applier;
        setColorInternal(initialArgb, false);
    }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        if (windowX == -1 || windowY == -1) {
            // Centers the fixed 360x220 window; on a screen smaller than the window this goes
            // negative, and clampWindow in rebuildLayout then pulls it back to 0.
            windowX = (this.field_146294_l - WIN_W) / 2;
            windowY = (this.field_146295_m - WIN_H) / 2;
        }
        rebuildLayout();
    }

    /**
     * Unmaximized example: winW=360 and winH=220 give contentW=340 and contentH=192, so
     * svSize=min(155, min(176, 324))=155, svX=contentX+92, svY=contentY+18, aX=contentX+320 and
     * hueX=contentX+298.
     */
    private void rebuildLayout() {
        lastW = this.field_146294_l;
        lastH = this.field_146295_m;

        // clamp only in non-maximized
        if (!maximized) {
            clampWindow();
        }

        winW = maximized ? this.field_146294_l : WIN_W;
        winH = maximized ? this.field_146295_m : WIN_H;

        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        contentX = winX + INSET;
        contentY = winY + HEADER_H;
        contentW = winW - INSET * 2;
        contentH = winH - HEADER_H - INSET;

        // --- Layout constants ---
        final int PAD = 8;
        final int GAP = 14; // BIG gap between sv and preview
        final int HUE_W = 12;
        final int HUE_GAP = 10;
        final int A_W = 12;

        // --- Right column (H/A) fixed ---
        hueW = HUE_W;
        aW = A_W;
        int rightRightEdge = contentX + contentW - PAD;
        aX = rightRightEdge - aW;
        // The hue bar sits HUE_GAP to the left of the alpha bar, and both are pinned to the right
        // edge of the content panel.
        hueX = aX - HUE_GAP - hueW;

        // --- SV size (square) ---
        // Use most of available height but clamp to content width too
        int maxSVByHeight = Math.max(0, contentH - (PAD * 2));
        int maxSVByWidth = Math.max(0, contentW - (PAD * 2));
        // The square takes the smaller of the two limits and never exceeds 155, so it stays square
        // and inside the padded content area; a tiny screen can shrink it to 0, which the draw and
        // update methods check for.
        int svMax = Math.min(maxSVByHeight, maxSVByWidth);
        int desiredBigSV = 155;
        int svSize = Math.min(desiredBigSV, svMax);
        svW = svSize;
        svH = svSize;

        // Center SV in content
        svX = contentX + (contentW - svW) / 2;
        svY = contentY + (contentH - svH) / 2;

        // Hue/Alpha same height as SV
        hueY = svY;
        hueH = svH;
        aY = svY;
        aH = svH;

        // --- Left column (preview/hex) ---
        swatchSize = 44;
        codeH = 14;

        int leftStartX = contentX + PAD;
        int desiredLeftWidth = 120;
        // With the default window: 92 - 14 - 8 = 70 pixels between left padding and the gap before
        // the square, so the left block is 70 wide and starts at contentX+8.
        int availableLeftBlock = svX - GAP - leftStartX;

        int leftBlockW;
        // When the room left of the square is smaller than the swatch, the block is pushed to the
        // left padding and may overlap the square.
        if (availableLeftBlock < swatchSize) {
            // tiny window: put it right after left padding
            leftBlockW = swatchSize;
            swatchX = leftStartX;
        } else {
            leftBlockW = Math.max(swatchSize, Math.min(desiredLeftWidth, availableLeftBlock));
            // place preview relative to SV
            swatchX = svX - GAP - leftBlockW;
        }

        // align left block with top of SV
        swatchY = svY;

        codeX = swatchX;
        // The text field starts 6 pixels below the swatch and shares its x and width.
        codeY = swatchY + swatchSize + 6;
        codeW = leftBlockW;

        // The text field must follow codeX/codeY/codeW, so it is rebuilt after they are set.
        rebuildInput();

        dotsX = winX + DOTS_PAD_X;
        dotsY = winY + DOTS_PAD_Y;
    }

    /**
     * The text field follows every layout rebuild, which happens every frame. A field of the same
     * width is only moved, keeping its caret and selection; otherwise a new one is built, with text
     * and focus copied from the old instance. Only the very first build takes its text from argb.
     */
    private void rebuildInput() {
        if (input != null && input.func_146200_o() == codeW) {
            input.field_146209_f = codeX;
            input.field_146210_g = codeY;
            return;
        }
        String old = input != null ? input.func_146179_b() : ColorFormatsALPHA.toHexAARRGGBB(argb);
        boolean wasFocused = (input != null && input.func_146206_l());

        input = new GuiTextField(0, this.field_146289_q, codeX, codeY, codeW, codeH);
        input.func_146203_f(64);
        input.func_146195_b(wasFocused);
        input.func_146180_a(old);
        input.func_146202_e();
        input.func_146185_a(false);
        input.func_146193_g(0xFFCCCCCC);
    }

    private void clampWindow() {
        // Math.max keeps the limit at 0 when the screen is smaller than the window, which pins the
        // window to the top-left corner.
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);
        if (windowX < 0)
            windowX = 0;
        if (windowY < 0)
            windowY = 0;
        if (windowX > maxX)
            windowX = maxX;
        if (windowY > maxY)
            windowY = maxY;
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        // Rebuilds only on a change of field_146294_l or field_146295_m; func_73863_a rebuilds on
        // its own each call anyway.
        if (this.field_146294_l != lastW || this.field_146295_m != lastH)
            rebuildLayout();
        if (input != null)
            input.func_146178_a();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The window follows the cursor here as well as in the drag callback, and the move happens
        // before rebuildLayout so this frame draws at the new position.
        if (dragging && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
        }

        rebuildLayout();

        // Re-reading active slider drags each call keeps the color tracking the cursor even
        // between drag callbacks.
        if (dragSV)
            updateSVFromMouse(mouseX, mouseY);
        if (dragHue)
            updateHueFromMouse(mouseX, mouseY);
        if (dragAlpha)
            updateAlphaFromMouse(mouseX, mouseY);

        AppleRenderUtil.rect(0, 0, this.field_146294_l, this.field_146295_m, COL_OVERLAY);

        drawWindowFrame();
        drawBackgroundCards(mouseX, mouseY);

        // --- Player preview ---
        // place it next to this window (left side)
        int previewW = 70;
        // Example: winX=247 gives previewX=247-70-50=127; with winX=100 it would be -20, and the
        // clamp below lifts it to 70.
        int previewX = winX - previewW - 50;
        int previewY = winY + winH - 28;

        previewX = Math.max(70, previewX);

        callOptionalPlayerPreview(previewX, previewY, 70, mouseX, mouseY, argb);

        // preview + checker + sv ...
        ColorFormatsALPHA.beginNonPremultipliedBlend();

        drawSVSquare();
        drawHueBar();
        drawAlphaBar();

        drawSVMarker();
        drawHueMarker();
        drawAlphaMarker();

        // The checker under the swatch lets a translucent argb show its transparency.
        drawChecker(swatchX, swatchY, swatchSize, swatchSize, 6);
        Gui.func_73734_a(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, argb);
        border(swatchX - 1, swatchY - 1, swatchSize + 2, swatchSize + 2, 0xFF2A2A2A);

        ColorFormatsALPHA.endBlend();

        drawInputShell();
        if (input != null)
            input.func_146194_f();

        if (statusText != null && !statusText.isEmpty())
            drawStatusPill();

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawWindowFrame() {
        int r = maximized ? 0 : WIN_R;

        if (!maximized) {
            // Eight stacked black fills with alpha 12 down to 5, each i pixels larger on every
            // side; the y term reduces to winY+3, so the soft shadow sits 3 pixels lower than the
            // window.
            for (int i = 8; i >= 1; i--) {
                int a = (4 + i); // alpha
                int col = (a << 24);
                // The darkest, smallest ring (i=1) is drawn last and so lies on top of the larger
                // faint ones.
                SmoothMacRenderUtil.fillRoundRect(winX - i, winY - i + 3 + i, winW + i * 2, winH + i * 2, r + i, col);
            }
        }

        SmoothMacRenderUtil.drawRoundedBorder(winX, winY, winW, winH, r, 1f, COL_WINDOW_BORDER, COL_WINDOW);
        SmoothMacRenderUtil.fillTopRoundedRect(winX + 1, winY + 1, winW - 2, HEADER_H, Math.max(0, r - 1), COL_TITLEBAR);
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1, COL_SEPARATOR);

        SmoothMacRenderUtil.drawRoundedBorder(contentX, contentY, contentW, contentH, PANEL_R, 1f, COL_PANEL_BORDER, COL_PANEL);

        // traffic lights
        SmoothMacRenderUtil.fillCircle(dotsX + 0 * DOT_SPACING + DOT / 2, dotsY + DOT / 2, DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsX + 1 * DOT_SPACING + DOT / 2, dotsY + DOT / 2, DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsX + 2 * DOT_SPACING + DOT / 2, dotsY + DOT / 2, DOT, COL_GREEN);

        func_73732_a(field_146289_q, "Color Picker", winX + winW / 2, winY + 5, COL_TEXT);
    }

    private void drawBackgroundCards(int mouseX, int mouseY) {
        // big SV panel
        SmoothMacRenderUtil.drawRoundedBorder(svX - 4, svY - 4, svW + 8, svH + 8, 8, 1f, COL_PANEL_BORDER, 0xFF242425);

        final int cardPad = SLIDERS_PANEL_PAD;

        // Panel around H + A sliders
        int panX = hueX - cardPad;
        int panY = hueY - cardPad;
        int panR = aX + aW + cardPad;
        int panB = hueY + hueH + cardPad;

        SmoothMacRenderUtil.drawRoundedBorder(panX, panY, panR - panX, panB - panY, SLIDERS_PANEL_R, 1f, COL_PANEL_BORDER, COL_SLIDERS_PANEL);

        // Left panel (preview + input)
        final int leftPad = 6;
        int leftPanX = swatchX - leftPad;
        int leftPanY = swatchY - leftPad;

        final int leftPadRight = 6;
        final int leftPadBottom = 6;

        // Width and height run from the panel corner to 6 pixels past the text field, so the card
        // encloses both swatch and field.
        int leftPanW = (codeX + codeW + leftPadRight) - leftPanX;
        int leftPanH = (codeY + codeH + leftPadBottom) - leftPanY;

        SmoothMacRenderUtil.drawRoundedBorder(leftPanX, leftPanY, leftPanW, leftPanH, 8, 1f, COL_PANEL_BORDER, COL_SUBPANEL);

        // Labels
        func_73731_b(field_146289_q, "", swatchX, swatchY - 14, COL_TEXT_DIM);
        func_73731_b(field_146289_q, "", codeX, codeY - 10, COL_TEXT_DIM);

        // H / A labels
        func_73732_a(field_146289_q, "H", hueX + hueW / 2, hueY - 10, COL_TEXT_DIM);
        func_73732_a(field_146289_q, "A", aX + aW / 2, aY - 10, COL_TEXT_DIM);
    }

    private void drawInputShell() {
        // The shell uses the lighter pill color while the field is focused; its rectangle matches
        // the one func_73864_a uses to decide whether a click keeps focus.
        SmoothMacRenderUtil.drawRoundedBorder(codeX - 4, codeY - 3, codeW + 8, codeH + 6, 6, 1f, (input != null && input.func_146206_l()) ? COL_PILL_HOVER : COL_PANEL_BORDER, 0xFF202021);
    }

    private void drawStatusPill() {
        int padX = 6;
        int w = field_146289_q.func_78256_a(statusText) + padX * 2;
        int h = 14;

        // The pill sits at the bottom-left of the window and its width follows the text measured
        // by func_78256_a plus 6 pixels padding on each side.
        int x = winX + INSET;
        int y = winY + winH - 18;

        SmoothMacRenderUtil.drawRoundedBorder(x, y, w, h, 7, 1f, 0x22000000, 0xFF222223);
        field_146289_q.func_78276_b(statusText, x + padX, y + 3, statusColor);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Layout is rebuilt first so hit tests use the same rectangles that were just drawn.
        rebuildLayout();

        // Left clicks are checked in priority order: red dot returns to the parent screen, yellow
        // copies the hex, green toggles maximize, then the title bar starts a window drag; each of
        // these returns before the field or sliders see the click.
        if (mouseButton == 0) {
            final int r0X = dotsX + 0 * DOT_SPACING + DOT / 2;
            final int r1X = dotsX + 1 * DOT_SPACING + DOT / 2;
            final int r2X = dotsX + 2 * DOT_SPACING + DOT / 2;
            final int circleY = dotsY + DOT / 2;

            // insideCircle uses radius DOT/2 = 2, so a hit needs dx*dx + dy*dy <= 4 around the dot
            // center.
            if (insideCircle(mouseX, mouseY, r0X, circleY, DOT)) {
                Minecraft.func_71410_x().func_147108_a(parent);
                return;
            }
            if (insideCircle(mouseX, mouseY, r1X, circleY, DOT)) {
                func_146275_d(ColorFormatsALPHA.toHexAARRGGBB(argb));
                status("Copied " + ColorFormatsALPHA.toHexAARRGGBB(argb), 0xFF66FF66);
                return;
            }
            if (insideCircle(mouseX, mouseY, r2X, circleY, DOT)) {
                // Maximizing saves the current position and cancels any window drag; restoring
                // reapplies the saved position and clamps it, since the screen may have changed
                // size meanwhile.
                if (!maximized) {
                    restoreX = windowX;
                    restoreY = windowY;
                    maximized = true;
                    dragging = false;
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

            if (!maximized && inRect(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
                dragging = true;
                // Offset relative to winX/winY, which equal windowX/windowY here because this
                // branch runs only unmaximized.
                dragOffsetX = mouseX - winX;
                dragOffsetY = mouseY - winY;
                return;
            }
        }

        super.func_73864_a(mouseX, mouseY, mouseButton);

        if (input != null) {
            input.func_146192_a(mouseX, mouseY, mouseButton);
            if (mouseButton == 0) {
                // A left click outside the drawn input shell drops the field's focus, which lets
                // setColorInternal and recomputeArgb rewrite its text again.
                if (!inRect(mouseX, mouseY, codeX - 4, codeY - 3, codeW + 8, codeH + 6))
                    input.func_146195_b(false);
            }
        }

        if (mouseButton == 0) {
            // Only one slider drag starts per press, checked square first, then hue, then alpha;
            // the first update applies the color at the click point.
            if (inRect(mouseX, mouseY, svX, svY, svW, svH)) {
                dragSV = true;
                updateSVFromMouse(mouseX, mouseY);
                return;
            }
            if (inRect(mouseX, mouseY, hueX, hueY, hueW, hueH)) {
                dragHue = true;
                updateHueFromMouse(mouseX, mouseY);
                return;
            }
            if (inRect(mouseX, mouseY, aX, aY, aW, aH)) {
                dragAlpha = true;
                updateAlphaFromMouse(mouseX, mouseY);
                return;
            }
        }

        // A right click anywhere in the window copies the current color in AARRGGBB form and shows
        // a status pill.
        if (mouseButton == 1 && inRect(mouseX, mouseY, winX, winY, winW, winH)) {
            func_146275_d(ColorFormatsALPHA.toHexAARRGGBB(argb));
            status("Copied " + ColorFormatsALPHA.toHexAARRGGBB(argb), 0xFF66FF66);
        }
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
        // Window dragging takes precedence and returns early, so a slider drag flag cannot also
        // move the color during a window drag.
        if (dragging && clickedMouseButton == 0 && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
            rebuildLayout();
            return;
        }
        if (dragSV)
            updateSVFromMouse(mouseX, mouseY);
        if (dragHue)
            updateHueFromMouse(mouseX, mouseY);
        if (dragAlpha)
            updateAlphaFromMouse(mouseX, mouseY);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        super.func_146286_b(mouseX, mouseY, state);
        // Any button release ends every drag, including the window drag.
        dragging = false;
        dragSV = false;
        dragHue = false;
        dragAlpha = false;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            Minecraft.func_71410_x().func_147108_a(parent);
            return;
        }

        // Enter parses the whole text and always reports success or failure in the status pill.
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            if (input != null)
                tryParseAndApply(input.func_146179_b(), true);
            return;
        }

        if (input != null && input.func_146201_a(typedChar, keyCode)) {
            String t = input.func_146179_b();
            // While typing, text of three or more characters is parsed silently, so a valid entry
            // previews live and an invalid partial entry leaves the color and status unchanged.
            if (t != null && t.length() >= 3)
                tryParseAndApply(t, false);
            return;
        }

        super.func_73869_a(typedChar, keyCode);
    }

    private void tryParseAndApply(String text, boolean showStatus) {
        Integer parsed = ColorFormatsALPHA.tryParseColor(text);
        if (parsed != null) {
            // During typing the field is focused, so setColorInternal leaves its text as typed
            // rather than replacing it with the normalized hex.
            setColorInternal(parsed, true);
            applier.apply(argb);
            if (showStatus)
                status("Applied " + ColorFormatsALPHA.toHexAARRGGBB(argb), 0xFF66FF66);
        } else if (showStatus) {
            status("Invalid color: " + text, 0xFFFF6666);
        }
    }

    private void setColorInternal(int newArgb, boolean updateInput) {
        argb = newArgb;
        // Example: 0x80FF0000 gives alpha 128/255, about 0.502; >>> avoids sign extension of the
        // top byte.
        alpha = ((newArgb >>> 24) & 0xFF) / 255f;

        int r0 = (newArgb >>> 16) & 0xFF;
        int g0 = (newArgb >>> 8) & 0xFF;
        int b0 = newArgb & 0xFF;

        float[] hsb = ColorFormatsALPHA.rgbToHsb(r0, g0, b0);
        hue = hsb[0];
        sat = hsb[1];
        bri = hsb[2];

        // The field text is rewritten only when not focused, so text being edited is never
        // overwritten; from the constructor input is still null and the first rebuildInput takes
        // the text from argb instead.
        if (updateInput && input != null && !input.func_146206_l()) {
            input.func_146180_a(ColorFormatsALPHA.toHexAARRGGBB(argb));
            input.func_146202_e();
        }
    }

    private void recomputeArgb(boolean updateInput) {
        // Masking to 24 bits keeps any high bits from hsbToRgbInt out of the alpha byte.
        int rgb = ColorFormatsALPHA.hsbToRgbInt(hue, sat, bri) & 0xFFFFFF;
        // Example: alpha 0.5 gives round(127.5)=128, so argb gets 0x80 as its top byte.
        int a = clamp255(Math.round(alpha * 255f));
        argb = (a << 24) | rgb;

        // Unlike setColorInternal, this path reports every change to the applier, so each slider
        // movement applies immediately.
        applier.apply(argb);

        if (updateInput && input != null && !input.func_146206_l()) {
            input.func_146180_a(ColorFormatsALPHA.toHexAARRGGBB(argb));
            input.func_146202_e();
        }
    }

    private void updateSVFromMouse(int mouseX, int mouseY) {
        if (svW <= 0 || svH <= 0)
            return;
        // Saturation grows left to right and brightness top to bottom is inverted; with svW=155 a
        // cursor 31 pixels right of svX gives sat 0.2. Clamping pins the value at the edge while
        // the cursor is outside.
        sat = clamp01((mouseX - svX) / (float) svW);
        bri = 1f - clamp01((mouseY - svY) / (float) svH);
        recomputeArgb(true);
    }

    private void updateHueFromMouse(int mouseX, int mouseY) {
        if (hueH <= 0)
            return;
        // Top of the bar is hue 0 and bottom is hue 1.
        hue = clamp01((mouseY - hueY) / (float) hueH);
        recomputeArgb(true);
    }

    private void updateAlphaFromMouse(int mouseX, int mouseY) {
        if (aH <= 0)
            return;
        // Top of the bar is fully transparent and bottom fully opaque, matching the gradient in
        // drawAlphaBar.
        alpha = clamp01((mouseY - aY) / (float) aH);
        recomputeArgb(true);
    }

    private void drawSVSquare() {
        if (svW <= 0 || svH <= 0)
            return;

        // A 40 by 40 grid of flat cells approximates the gradient; dividing by steps-1 makes the
        // first column s=0 and the last s=1, and the top row v=1 and bottom row v=0.
        final int steps = 40;
        for (int y = 0; y < steps; y++) {
            float v = 1f - (y / (float) (steps - 1));
            // Cell edges use integer (index*size)/steps, so neighboring cells share edges with no
            // gaps; with svH=155 row 0 covers 0..3 and row 1 covers 3..7.
            int y0 = svY + (y * svH) / steps;
            int y1 = svY + ((y + 1) * svH) / steps;

            for (int x = 0; x < steps; x++) {
                float s = x / (float) (steps - 1);
                int x0 = svX + (x * svW) / steps;
                int x1 = svX + ((x + 1) * svW) / steps;

                // Forcing the top byte to 0xFF draws the square opaque regardless of the chosen
                // alpha.
                int rgb = ColorFormatsALPHA.hsbToRgbInt(hue, s, v) | 0xFF000000;
                Gui.func_73734_a(x0, y0, x1, y1, rgb);
            }
        }
        border(svX - 1, svY - 1, svW + 2, svH + 2, 0xFF2A2A2A);
    }

    private void drawHueBar() {
        if (hueH <= 0)
            return;
        final int steps = 60;
        for (int i = 0; i < steps; i++) {
            // Bands use i/steps, so the last band has hue 59/60 rather than 1, unlike the square,
            // which divides by steps-1.
            float h0 = i / (float) steps;
            int y0 = hueY + (i * hueH) / steps;
            int y1 = hueY + ((i + 1) * hueH) / steps;
            Gui.func_73734_a(hueX, y0, hueX + hueW, y1, ColorFormatsALPHA.hsbToRgbInt(h0, 1f, 1f) | 0xFF000000);
        }
        border(hueX - 1, hueY - 1, hueW + 2, hueH + 2, 0xFF2A2A2A);
    }

    private void drawAlphaBar() {
        if (aH <= 0)
            return;

        // Checker behind alpha gradient so transparency is visible
        drawChecker(aX, aY, aW, aH, 4);

        final int steps = 50;
        // The gradient uses the current hue, saturation and brightness, so the bar previews the
        // present color at every alpha.
        int rgb = ColorFormatsALPHA.hsbToRgbInt(hue, sat, bri) & 0xFFFFFF;

        for (int i = 0; i < steps; i++) {
            float a0 = i / (float) (steps - 1);
            int y0 = aY + (i * aH) / steps;
            int y1 = aY + ((i + 1) * aH) / steps;
            int aInt = clamp255(Math.round(a0 * 255f));
            Gui.func_73734_a(aX, y0, aX + aW, y1, (aInt << 24) | rgb);
        }

        border(aX - 1, aY - 1, aW + 2, aH + 2, 0xFF2A2A2A);
    }

    private void drawSVMarker() {
        if (svW <= 0 || svH <= 0)
            return;

        // Marker position mirrors updateSVFromMouse: sat along x and 1-bri along y, with a 4-pixel
        // white square around a 2-pixel black center.
        int mx = svX + (int) (sat * svW);
        int my = svY + (int) ((1f - bri) * svH);

        Gui.func_73734_a(mx - 2, my - 2, mx + 2, my + 2, 0xFFFFFFFF);
        Gui.func_73734_a(mx - 1, my - 1, mx + 1, my + 1, 0xFF000000);
    }

    private void drawHueMarker() {
        if (hueH <= 0)
            return;
        // The line sits at hue*hueH, so hue 1 puts it on the bottom edge of the bar.
        int my = hueY + (int) (hue * hueH);
        Gui.func_73734_a(hueX - 2, my - 1, hueX + hueW + 2, my + 1, 0xFFFFFFFF);
        Gui.func_73734_a(hueX - 1, my, hueX + hueW + 1, my + 1, 0xFF000000);
    }

    private void drawAlphaMarker() {
        if (aH <= 0)
            return;
        int my = aY + (int) (alpha * aH);
        Gui.func_73734_a(aX - 2, my - 1, aX + aW + 2, my + 1, 0xFFFFFFFF);
        Gui.func_73734_a(aX - 1, my, aX + aW + 1, my + 1, 0xFF000000);
    }

    private void drawChecker(int x, int y, int w, int h, int cell) {
        int c1 = 0xFFB0B0B0;
        int c2 = 0xFF7A7A7A;
        for (int yy = 0; yy < h; yy += cell) {
            for (int xx = 0; xx < w; xx += cell) {
                // Cells alternate colors by the parity of column index plus row index.
                boolean alt = (((xx / cell) + (yy / cell)) % 2) == 0;
                int x0 = x + xx, y0 = y + yy;
                // Math.min clips the last row and column to the given size; with aW=12 and cell 4
                // there are exactly three columns.
                int x1 = x + Math.min(xx + cell, w), y1 = y + Math.min(yy + cell, h);
                Gui.func_73734_a(x0, y0, x1, y1, alt ? c1 : c2);
            }
        }
    }

    private void status(String text, int color) {
        statusText = text;
        statusColor = color;
    }

    private static void border(int x, int y, int w, int h, int color) {
        // Draws four 1-pixel strips along the inside of x..x+w and y..y+h; callers pass x-1 and
        // w+2 so the outline lands just outside the shape.
        Gui.func_73734_a(x, y, x + w, y + 1, color);
        Gui.func_73734_a(x, y + h - 1, x + w, y + h, color);
        Gui.func_73734_a(x, y, x + 1, y + h, color);
        Gui.func_73734_a(x + w - 1, y, x + w, y + h, color);
    }

    private static boolean inRect(int mx, int my, int x, int y, int w, int h) {
        // Half-open test: the left and top edges count as inside, the right and bottom edges do
        // not.
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    private static boolean insideCircle(int mx, int my, int cx, int cy, int d) {
        // Integer division makes the radius d/2 rounded down, and points exactly on the radius
        // count as inside.
        int r = d / 2;
        int dx = mx - cx, dy = my - cy;
        return dx * dx + dy * dy <= r * r;
    }

    private static float clamp01(float v) {
        return Math.min(1f, Math.max(0f, v));
    }

    private static int clamp255(int v) {
        // Clamps to the 0..255 byte range used for the alpha channel.
        return v < 0 ? 0 : Math.min(v, 255);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Calls ColorPickerPlayerPreview.draw(...) via reflection;
     * any failure is ignored.
     */
    private static void callOptionalPlayerPreview(int x, int y, int scale, int mouseX, int mouseY, int color) {
        try {
            // The class is looked up again on every call, which happens once per func_73863_a
            // call.
            Class<?> c = Class.forName("net.tordelia.moonclient.misc.colorstructure.ColorPickerPlayerPreview");
            Method m = c.getDeclaredMethod("draw", int.class, int.class, int.class, int.class,
                    int.class, int.class);
            // A null receiver means draw must be static; the catch of Throwable also swallows any
            // exception thrown inside draw itself.
            m.invoke(null, x, y, scale, mouseX, mouseY, color);
        } catch (Throwable ignored) {
            // preview not available -> ignore
        }
    }
}
