/*
 * Draws a configurable on-screen keystroke display: movement keys, a jump bar, a mouse button row
 * with optional clicks per second, and a sneak/sprint row, each as a box with background, outline
 * and label. onRender2D places and scales the widget by posX, posY and scale, then calls
 * renderKeys with live input. renderPreview calls the same layout with live input off, so every
 * key is drawn unpressed and without click counts. getWidth and getHeight repeat the same size
 * arithmetic for the HudRenderable frame. The click deques and last-down flags are the only state
 * kept between frames, and onEnabled resets them.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Keystrokes extends Module implements HudRenderable {

    /**
     * Cached once per class load and used for the font and keybindings in every render.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    public final DescProperty desc = new DescProperty(
            "desc",
            "&7A customizable keystrokes! Press the H App in the doc to edit position"
    );

    public final IntProperty posX = new IntProperty("x", 10, 0, 5000);
    public final IntProperty posY = new IntProperty("y", 10, 0, 5000);
    /**
     * Multiplier applied to the whole widget in onRender2D, kept between 0.05 and 3.0.
     */
    public final FloatProperty scale = new FloatProperty("scale", 1.0F, 0.05F, 3.0F);

    /**
     * Side length of each movement key; the widget's width is derived from it in getBaseWidth.
     */
    public final IntProperty keySize = new IntProperty("key-size", 20, 10, 60);
    public final IntProperty gap = new IntProperty("gap", 2, 0, 12);

    public final IntProperty spaceHeight = new IntProperty("space-height", 12, 6, 30);
    /**
     * Used as the height of both the mouse row and the sneak/sprint row.
     */
    public final IntProperty mouseHeight = new IntProperty("mouse-height", 20, 10, 40);

    /**
     * Number of nested one-pixel rings drawn by drawOutline, from 1 to 4.
     */
    public final IntProperty outlineThickness = new IntProperty("outline-thickness", 1, 1, 4);

    public final BooleanProperty outline = new BooleanProperty("outline", true);
    public final BooleanProperty background = new BooleanProperty("background", true);
    public final BooleanProperty showText = new BooleanProperty("show-text", true);
    public final BooleanProperty textShadow = new BooleanProperty("text-shadow", true);

    public final BooleanProperty showMovement = new BooleanProperty("show-movement", true);
    public final BooleanProperty showSpace = new BooleanProperty("show-space", true);
    public final BooleanProperty showLMB = new BooleanProperty("show-lmb", true);
    public final BooleanProperty showRMB = new BooleanProperty("show-rmb", true);
    public final BooleanProperty showSneak = new BooleanProperty("show-sneak", false);
    public final BooleanProperty showSprint = new BooleanProperty("show-sprint", false);

    public final BooleanProperty bindText = new BooleanProperty("bind-text", false);
    public final BooleanProperty shortMouseLabels = new BooleanProperty("short-mouse-labels", false);
    public final BooleanProperty mouseCps = new BooleanProperty("mouse-cps", false);
    /**
     * When on, a pressed key's outline takes the pressed text color instead of the outline-color
     * mode.
     */
    public final BooleanProperty pressedOutlineAccent = new BooleanProperty("pressed-outline-accent", true);

    /**
     * Default index 2 is WHITE; the indices match the cases in getIdleTextColor, where CUSTOM
     * falls into the default branch.
     */
    public final ModeProperty textColorMode = new ModeProperty(
            "text-color",
            2,
            new String[]{"BLACK", "HUD", "WHITE", "CUSTOM"}
    );

    /**
     * Index 0 (SAME) reuses the idle text color, so every other index here sits one higher than in
     * text-color.
     */
    public final ModeProperty pressedTextColorMode = new ModeProperty(
            "pressed-text-color",
            0,
            new String[]{"SAME", "BLACK", "HUD", "WHITE", "CUSTOM"}
    );

    public final ModeProperty outlineColorMode = new ModeProperty(
            "outline-color",
            0,
            new String[]{"DARK", "HUD", "CUSTOM"}
    );

    /**
     * NONE yields an empty label, which drawCenteredText skips.
     */
    public final ModeProperty spaceTextMode = new ModeProperty(
            "space-text",
            0,
            new String[]{"LINE", "SPACE", "JUMP", "NONE"}
    );

    /**
     * Colors are ARGB ints; pressedColor replaces bgColor as the fill while a key is held.
     */
    public final PickerOnlyColorPropertyALPHA bgColor =
            new PickerOnlyColorPropertyALPHA("bg-color", 0x66000000);

    public final PickerOnlyColorPropertyALPHA pressedColor =
            new PickerOnlyColorPropertyALPHA("pressed-color", 0x88FFFFFF);

    public final PickerOnlyColorPropertyALPHA customTextColor =
            new PickerOnlyColorPropertyALPHA("custom-text-color", 0xFFFFFFFF);

    public final PickerOnlyColorPropertyALPHA customPressedTextColor =
            new PickerOnlyColorPropertyALPHA("custom-pressed-text-color", 0xFF00FFFF);

    public final PickerOnlyColorPropertyALPHA customOutlineColor =
            new PickerOnlyColorPropertyALPHA("custom-outline-color", 0xA0000000);

    public final ButtonProperty bgButton =
            new ButtonProperty("bg-picker", this::openBgColorPickerALPHA);

    public final ButtonProperty pressedButton =
            new ButtonProperty("pressed-picker", this::openPressedColorPickerALPHA);

    public final ButtonProperty textButton =
            new ButtonProperty("text-picker", this::openTextColorPickerALPHA);

    public final ButtonProperty pressedTextButton =
            new ButtonProperty("pressed-text-picker", this::openPressedTextColorPickerALPHA);

    public final ButtonProperty outlineButton =
            new ButtonProperty("outline-picker", this::openOutlineColorPickerALPHA);

    /**
     * Press timestamps in milliseconds, oldest first; after pruning, the size of each deque is the
     * clicks-per-second value shown.
     */
    private final Deque<Long> lmbClicks = new ArrayDeque<>();
    private final Deque<Long> rmbClicks = new ArrayDeque<>();

    /**
     * Button state from the previous sample, used to count only the up-to-down transition as a
     * click.
     */
    private boolean lastLmbDown = false;
    private boolean lastRmbDown = false;

    public Keystrokes() {
        super("Keystrokes", false);
    }

    /**
     * Each picker method opens the shared color picker on one property and is wired to the
     * matching ButtonProperty above.
     */
    public void openBgColorPickerALPHA() {
        ColorPickerALPHA.open(bgColor);
    }

    public void openPressedColorPickerALPHA() {
        ColorPickerALPHA.open(pressedColor);
    }

    public void openTextColorPickerALPHA() {
        ColorPickerALPHA.open(customTextColor);
    }

    public void openPressedTextColorPickerALPHA() {
        ColorPickerALPHA.open(customPressedTextColor);
    }

    public void openOutlineColorPickerALPHA() {
        ColorPickerALPHA.open(customOutlineColor);
    }

    /**
     * Key code 0 is treated as unbound and never reported as pressed. Mouse buttons have negative
     * codes (button - 100).
     */
    private boolean down(int keyCode) {
        // Mouse codes are shifted back by 100, so -100 reads button 0 and -99 reads button 1.
        if (keyCode < 0) return mouseDown(keyCode + 100);
        return keyCode != 0 && Keyboard.isKeyDown(keyCode);
    }

    private boolean mouseDown(int button) {
        return Mouse.isButtonDown(button);
    }

    private void drawRectF(float left, float top, float right, float bottom, int color) {
        // Coordinates are truncated to int, so for example a half-width of 31.5 draws as 31
        // pixels.
        Gui.func_73734_a((int) left, (int) top, (int) right, (int) bottom, color);
    }

    /**
     * Ring i is inset by i pixels on every side and made of four one-pixel strips: top, bottom,
     * left and right; with thickness 2 on a 20 by 20 key, the rings sit at insets 0 and 1.
     */
    private void drawOutline(float x, float y, float w, float h, int color) {
        int t = outlineThickness.getValue();
        for (int i = 0; i < t; i++) {
            drawRectF(x + i, y + i, x + w - i, y + i + 1, color);
            drawRectF(x + i, y + h - i - 1, x + w - i, y + h - i, color);
            drawRectF(x + i, y + i, x + i + 1, y + h - i, color);
            drawRectF(x + w - i - 1, y + i, x + w - i, y + h - i, color);
        }
    }

    private int getHudColor() {
        HUD hud = Moon.moduleManager.getModule(HUD.class);
        // Falls back to cyan when no HUD module is found; otherwise the color is asked for with
        // the current time, so it can change from frame to frame.
        return hud != null ? hud.getColor(System.currentTimeMillis()).getRGB() : Color.CYAN.getRGB();
    }

    private int getIdleTextColor() {
        switch (textColorMode.getValue()) {
            case 0:
                return Color.BLACK.getRGB();
            case 1:
                return getHudColor();
            case 2:
                return Color.WHITE.getRGB();
            default:
                return customTextColor.getValue();
        }
    }

    private int getPressedTextColor() {
        // Index 0 (SAME) delegates to getIdleTextColor, so the pressed label follows the
        // text-color mode.
        switch (pressedTextColorMode.getValue()) {
            case 0:
                return getIdleTextColor();
            case 1:
                return Color.BLACK.getRGB();
            case 2:
                return getHudColor();
            case 3:
                return Color.WHITE.getRGB();
            default:
                return customPressedTextColor.getValue();
        }
    }

    private int getOutlineColor(boolean pressed) {
        // Checked before the mode switch, so with the accent on, a pressed key ignores
        // outline-color entirely.
        if (pressed && pressedOutlineAccent.getValue()) {
            return getPressedTextColor();
        }

        switch (outlineColorMode.getValue()) {
            case 1:
                return getHudColor();
            case 2:
                return customOutlineColor.getValue();
            default:
                // Covers DARK (index 0) and any index without its own case.
                return 0xA0000000;
        }
    }

    private void drawCenteredText(String text, float x, float y, float w, float h, int color) {
        if (text == null || text.isEmpty()) {
            return;
        }

        float padding = 2.0F;
        // Two pixels of padding on each side; the floor of 1 keeps the scale positive on very
        // narrow keys.
        float maxWidth = Math.max(1.0F, w - padding * 2.0F);

        int textWidth = mc.field_71466_p.func_78256_a(text);
        // shrink text that would not fit inside the key
        float textScale = textWidth > maxWidth ? maxWidth / (float) textWidth : 1.0F;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x + w / 2.0F, y + h / 2.0F, 0.0F);
        GlStateManager.func_179152_a(textScale, textScale, 1.0F);

        // Offsets are minus half the unscaled text width and font height, taken relative to the
        // key midpoint passed to func_179109_b.
        float tx = -textWidth / 2.0F;
        float ty = -mc.field_71466_p.field_78288_b / 2.0F;

        // text-shadow picks between two font calls; the second is given false as its last
        // argument.
        if (textShadow.getValue()) {
            mc.field_71466_p.func_175063_a(text, tx, ty, color);
        } else {
            mc.field_71466_p.func_175065_a(text, tx, ty, color, false);
        }

        GlStateManager.func_179121_F();
    }

    /**
     * Layers go fill, then outline, then label, so the label is drawn last; each layer has its own
     * toggle.
     */
    private void drawKey(float x, float y, float w, float h, String text, boolean pressed) {
        if (background.getValue()) {
            drawRectF(x, y, x + w, y + h, pressed ? pressedColor.getValue() : bgColor.getValue());
        }

        if (outline.getValue()) {
            drawOutline(x, y, w, h, getOutlineColor(pressed));
        }

        if (showText.getValue()) {
            drawCenteredText(text, x, y, w, h, pressed ? getPressedTextColor() : getIdleTextColor());
        }
    }

    private float getBaseWidth() {
        // Three keys and two gaps wide, e.g. key size 20 and gap 2 give 64.
        return keySize.getValue() * 3.0F + gap.getValue() * 2.0F;
    }

    /**
     * Lays out one row holding up to two keys that share the base width.
     */
    private void renderSplitRow(float y, float rowHeight,
                                boolean leftVisible, String leftText, boolean leftPressed,
                                boolean rightVisible, String rightText, boolean rightPressed) {
        float width = getBaseWidth();
        float spacing = gap.getValue();

        if (!leftVisible && !rightVisible) return;

        if (leftVisible && rightVisible) {
            // Example: width 64 and gap 2 give two halves of 31, the right one starting at x 33.
            float half = (width - spacing) / 2.0F;
            drawKey(0, y, half, rowHeight, leftText, leftPressed);
            drawKey(half + spacing, y, half, rowHeight, rightText, rightPressed);
        } else if (leftVisible) {
            // A lone visible key stretches to the full width instead of keeping its half.
            drawKey(0, y, width, rowHeight, leftText, leftPressed);
        } else {
            drawKey(0, y, width, rowHeight, rightText, rightPressed);
        }
    }

    /**
     * Uses the bound key's LWJGL name in upper case only when bind-text is on. Null, blank or
     * "NONE" names use the fallback, and so do mouse buttons (negative codes), which have no LWJGL
     * key name.
     */
    private String getBindName(int keyCode, String fallback) {
        if (!bindText.getValue() || keyCode < 0) {
            return fallback;
        }

        String name = Keyboard.getKeyName(keyCode);
        // Null, blank or NONE names fall back to the given default.
        if (name == null || name.trim().isEmpty() || "NONE".equalsIgnoreCase(name)) {
            return fallback;
        }

        return name.toUpperCase();
    }

    private String getSpaceText() {
        switch (spaceTextMode.getValue()) {
            case 0:
                return "──────";
            case 1:
                // Shows the jump key's name when bind-text is on, otherwise SPACE.
                return getBindName(mc.field_71474_y.field_74314_A.func_151463_i(), "SPACE");
            case 2:
                return "JUMP";
            default:
                return "";
        }
    }

    /**
     * Samples the left and right buttons directly (0 and 1), not through keybindings, and records
     * one timestamp per fresh press, so a held button counts once.
     */
    private void updateMouseClicks() {
        long now = System.currentTimeMillis();

        boolean lDown = Mouse.isButtonDown(0);
        boolean rDown = Mouse.isButtonDown(1);

        if (lDown && !lastLmbDown) lmbClicks.addLast(now);
        if (rDown && !lastRmbDown) rmbClicks.addLast(now);

        lastLmbDown = lDown;
        lastRmbDown = rDown;

        // Pruning follows the append, so the counts always cover the second ending now.
        pruneOld(lmbClicks, now);
        pruneOld(rmbClicks, now);
    }

    // keeps only the clicks from the last second
    private static void pruneOld(Deque<Long> q, long now) {
        while (!q.isEmpty()) {
            long t = q.peekFirst();
            // Timestamps are appended in time order, so the loop stops at the first one still
            // inside the window; a click exactly 1000 ms old is still counted.
            if (now - t > 1000L) q.removeFirst();
            else break;
        }
    }

    private int getLmbCps() {
        return lmbClicks.size();
    }

    private int getRmbCps() {
        return rmbClicks.size();
    }

    private String getMouseLabel(boolean left, boolean liveInput) {
        // short-mouse-labels picks between L/R and LMB/RMB.
        String base = shortMouseLabels.getValue() ? (left ? "L" : "R") : (left ? "LMB" : "RMB");
        // Counts are added only with live input, so the preview shows the bare label.
        if (mouseCps.getValue() && liveInput) {
            return base + " " + (left ? getLmbCps() : getRmbCps());
        }
        return base;
    }

    /**
     * Repeats the vertical stacking of renderKeys without drawing; the two must change together or
     * the HUD frame will not match the drawn keys. With the default settings (movement, space and
     * mouse rows on, sneak and sprint off, key 20, gap 2) the height is 42 + 2 + 12 + 2 + 20 = 78.
     */
    private float getLayoutHeight() {
        float y = 0.0F;
        float key = keySize.getValue();
        float spacing = gap.getValue();

        if (showMovement.getValue()) {
            // Two rows of keys with one gap between them.
            y += key * 2.0F + spacing;
        }

        if (showSpace.getValue()) {
            // A gap is added only when a row is already above; if movement is hidden, the next row
            // starts at 0.
            if (y > 0.0F) y += spacing;
            y += spaceHeight.getValue();
        }

        if (showLMB.getValue() || showRMB.getValue()) {
            if (y > 0.0F) y += spacing;
            y += mouseHeight.getValue();
        }

        if (showSneak.getValue() || showSprint.getValue()) {
            if (y > 0.0F) y += spacing;
            y += mouseHeight.getValue();
        }

        return y;
    }

    /**
     * Draws from origin 0,0 row by row, with y tracking the top of the next row; liveInput decides
     * whether real input is read at all.
     */
    private void renderKeys(boolean liveInput) {
        float key = keySize.getValue();
        float spacing = gap.getValue();
        float width = getBaseWidth();
        float y = 0.0F;

        // The click history is only sampled here, so with mouse-cps off or in preview the deques
        // and last-down flags are left as they were.
        if (liveInput && mouseCps.getValue()) {
            updateMouseClicks();
        }

        // W sits in column 1 of the top row and A, S, D in columns 0, 1 and 2 of the second row,
        // each at x = column times (key + gap).
        if (showMovement.getValue()) {
            drawKey(
                    key + spacing,
                    0.0F,
                    key,
                    key,
                    getBindName(mc.field_71474_y.field_74351_w.func_151463_i(), "W"),
                    liveInput && down(mc.field_71474_y.field_74351_w.func_151463_i())
            );

            drawKey(
                    0.0F,
                    key + spacing,
                    key,
                    key,
                    getBindName(mc.field_71474_y.field_74370_x.func_151463_i(), "A"),
                    liveInput && down(mc.field_71474_y.field_74370_x.func_151463_i())
            );

            drawKey(
                    key + spacing,
                    key + spacing,
                    key,
                    key,
                    getBindName(mc.field_71474_y.field_74368_y.func_151463_i(), "S"),
                    liveInput && down(mc.field_71474_y.field_74368_y.func_151463_i())
            );

            drawKey(
                    (key + spacing) * 2.0F,
                    key + spacing,
                    key,
                    key,
                    getBindName(mc.field_71474_y.field_74366_z.func_151463_i(), "D"),
                    liveInput && down(mc.field_71474_y.field_74366_z.func_151463_i())
            );

            y += key * 2.0F + spacing;
        }

        if (showSpace.getValue()) {
            if (y > 0.0F) y += spacing;

            drawKey(
                    0.0F,
                    y,
                    width,
                    spaceHeight.getValue(),
                    getSpaceText(),
                    liveInput && down(mc.field_71474_y.field_74314_A.func_151463_i())
            );

            y += spaceHeight.getValue();
        }

        if (showLMB.getValue() || showRMB.getValue()) {
            // The mouse row reads buttons 0 and 1 directly rather than the attack and use
            // keybindings.
            if (y > 0.0F) y += spacing;

            renderSplitRow(
                    y,
                    mouseHeight.getValue(),
                    showLMB.getValue(),
                    getMouseLabel(true, liveInput),
                    liveInput && mouseDown(0),
                    showRMB.getValue(),
                    getMouseLabel(false, liveInput),
                    liveInput && mouseDown(1)
            );

            y += mouseHeight.getValue();
        }

        if (showSneak.getValue() || showSprint.getValue()) {
            if (y > 0.0F) y += spacing;

            // Sneak and sprint use their bound keys' names when bind-text is on, else SHIFT and
            // SPRINT.
            renderSplitRow(
                    y,
                    mouseHeight.getValue(),
                    showSneak.getValue(),
                    getBindName(mc.field_71474_y.field_74311_E.func_151463_i(), "SHIFT"),
                    liveInput && down(mc.field_71474_y.field_74311_E.func_151463_i()),
                    showSprint.getValue(),
                    getBindName(mc.field_71474_y.field_151444_V.func_151463_i(), "SPRINT"),
                    liveInput && down(mc.field_71474_y.field_151444_V.func_151463_i())
            );
        }
    }

    @EventTarget
    public void onRender2D(Render2DEvent event) {
        // Drawing is skipped while the module is off.
        if (!isEnabled()) return;

        // posX, posY and scale are applied only here, around renderKeys; renderPreview does not
        // apply them.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(posX.getValue(), posY.getValue(), 0.0F);
        GlStateManager.func_179152_a(scale.getValue(), scale.getValue(), 1.0F);

        renderKeys(true);

        GlStateManager.func_179121_F();
    }

    @Override
    public void renderPreview() {
        renderKeys(false);
    }

    @Override
    public int getWidth() {
        // Rounded up to whole pixels from the unscaled base width; scale is reported separately
        // through getScale.
        return (int) Math.ceil(getBaseWidth());
    }

    @Override
    public int getHeight() {
        return (int) Math.ceil(getLayoutHeight());
    }

    @Override
    public void onEnabled() {
        // Clearing both deques and flags makes the count start from zero, and a button already
        // held when the module is enabled is counted as one click on the next live frame.
        lmbClicks.clear();
        rmbClicks.clear();
        lastLmbDown = false;
        lastRmbDown = false;
    }

    @Override
    public int getX() {
        return posX.getValue();
    }

    @Override
    public int getY() {
        return posY.getValue();
    }

    @Override
    public void setX(int x) {
        posX.setValue(x);
    }

    @Override
    public void setY(int y) {
        posY.setValue(y);
    }

    @Override
    public float getScale() {
        return scale.getValue();
    }

    @Override
    public void setScale(float scale) {
        this.scale.setValue(scale);
    }
}
