/*
 * Counts left and right mouse clicks over a sliding one-second window and draws the totals as HUD
 * text. Each Render2D frame while enabled, and only with a player and world present, onRender2D
 * samples both buttons, stores a timestamp for each up-to-down transition, prunes stamps older
 * than a second, then offsets and scales the drawing before renderPreview paints the text from
 * getText. The same text feeds getWidth, so the reported size follows the live counts. onEnabled
 * wipes the history so a re-enable starts from zero.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Mouse;

public class CPS extends Module implements HudRenderable {
    public final DescProperty desc = new DescProperty("desc", "&7This module simply shows how many clicks per second you are clicked (Cps) .");

    private static final Minecraft mc = Minecraft.func_71410_x();

    // =========================
    // Properties
    // =========================
    public final ModeProperty displayMode = new ModeProperty("Display", 0,
            new String[]{"Normal", "NumbersOnly", "CPSSuffix"});

    public final ModeProperty buttonsMode = new ModeProperty("Buttons", 0,
            new String[]{"Both", "LMB", "RMB"});

    public final ModeProperty separatorMode = new ModeProperty("Separator", 0,
            new String[]{"Pipe", "Slash", "Dash", "Space"});

    // HUD position/scale
    public final IntProperty posX = new IntProperty("x", 250, 0, 500);
    public final IntProperty posY = new IntProperty("y", 5, 0, 500);
    public final FloatProperty scale = new FloatProperty("scale", 0.5f, 0.5f, 3.0f);

    // =========================
    // Click tracking (1 second)
    // =========================
    private final Deque<Long> lmbClicks = new ArrayDeque<>();
    /**
     * Each deque holds one millisecond timestamp per press, oldest first, because presses are only
     * appended with the current time; the deque size is the click count.
     */
    private final Deque<Long> rmbClicks = new ArrayDeque<>();

    /**
     * Button state seen on the previous frame; a press counts only when the button is down now and
     * was up then, so holding a button adds one click, not one per frame.
     */
    private boolean lastLmbDown = false;
    private boolean lastRmbDown = false;

    public CPS() {
        super("CPS", false);
    }

    @EventTarget
    public void onRender2D(Render2DEvent event) {
        if (!this.isEnabled()) return;

        // Only track and render while a player and world are present.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // Update click tracking (not gated by buttonsMode)
        long now = System.currentTimeMillis();

        boolean lDown = Mouse.isButtonDown(0);
        boolean rDown = Mouse.isButtonDown(1);

        if (lDown && !lastLmbDown) lmbClicks.addLast(now);
        if (rDown && !lastRmbDown) rmbClicks.addLast(now);

        lastLmbDown = lDown;
        lastRmbDown = rDown;

        // Pruning runs every frame, even with no new press, so the counts fall back to zero after
        // a second without clicks.
        pruneOld(lmbClicks, now);
        pruneOld(rmbClicks, now);

        // Render HUD
        GlStateManager.func_179094_E();
        // The offset and scale are applied around renderPreview, so renderPreview itself always
        // draws at 0,0.
        GlStateManager.func_179109_b((float) this.posX.getValue().intValue(),
                (float) this.posY.getValue().intValue(), 0.0f);
        GlStateManager.func_179152_a(this.scale.getValue(), this.scale.getValue(), 1.0f);

        this.renderPreview();

        GlStateManager.func_179121_F();
    }

    /**
     * Drops stamps from the front until the oldest is at most 1000 ms old; checking only the front
     * relies on the oldest-first order. For example, stamps 1000, 1500 and 2100 at now 2200 leave
     * 1500 and 2100, a count of 2; a stamp exactly 1000 ms old is kept because the test is
     * strictly greater.
     */
    private static void pruneOld(Deque<Long> q, long now) {
        while (!q.isEmpty()) {
            long t = q.peekFirst();
            if (now - t > 1000L) q.removeFirst();
            else break;
        }
    }

    private int getLmbCps() {
        return this.lmbClicks.size();
    }

    private int getRmbCps() {
        return this.rmbClicks.size();
    }

    private String getSeparator() {
        switch (separatorMode.getValue()) {
            case 1: return " / ";
            case 2: return " - ";
            case 3: return " ";
            case 0:
            default: return " | ";
        }
    }

    private String formatLmb(int cps) {
        switch (displayMode.getValue()) {
            case 1: return Integer.toString(cps);           // NumbersOnly
            case 2: return cps + " CPS";                    // CPSSuffix
            case 0:
            default: return "LMB: " + cps;                  // Normal
        }
    }

    private String formatRmb(int cps) {
        switch (displayMode.getValue()) {
            case 1: return Integer.toString(cps);
            case 2: return cps + " CPS";
            case 0:
            default: return "RMB: " + cps;
        }
    }

    /**
     * Builds the display string from buttonsMode, displayMode and separatorMode; unknown mode
     * indices fall back to the first option through the default branches. With Both, Normal and
     * Pipe and counts 7 and 3 it gives "LMB: 7 | RMB: 3"; with NumbersOnly and Slash it gives "7 /
     * 3".
     */
    private String getText() {
        int lcps = getLmbCps();
        int rcps = getRmbCps();

        switch (buttonsMode.getValue()) {
            case 1: // LMB
                return formatLmb(lcps);

            case 2: // RMB
                return formatRmb(rcps);

            case 0: // Both
            default:
                return formatLmb(lcps) + getSeparator() + formatRmb(rcps);
        }
    }

    // =========================
    // HudRenderable
    // =========================
    @Override public int getX() { return this.posX.getValue(); }
    @Override public int getY() { return this.posY.getValue(); }
    @Override public void setX(int x) { this.posX.setValue(x); }
    @Override public void setY(int y) { this.posY.setValue(y); }
    @Override public float getScale() { return this.scale.getValue(); }
    @Override public void setScale(float scale) { this.scale.setValue(scale); }

    @Override
    public int getWidth() {
        // Width is measured on the current text, so it grows and shrinks as the counts and modes
        // change.
        return mc.field_71466_p.func_78256_a(getText());
    }

    @Override
    public int getHeight() {
        return mc.field_71466_p.field_78288_b;
    }

    @Override
    public void renderPreview() {
        mc.field_71466_p.func_175063_a(getText(), 0.0f, 0.0f, Color.WHITE.getRGB());
    }

    public void openScreen() {
        Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
    }

    /**
     * Clearing the last-down flags means a button already held when the module turns on counts as
     * one click on the first frame.
     */
    @Override
    public void onEnabled() {
        // Reset click history
        this.lmbClicks.clear();
        this.rmbClicks.clear();
        this.lastLmbDown = false;
        this.lastRmbDown = false;
    }
}
