/*
 * Draws a frame-rate readout as a movable HUD element and keeps a 60-slot ring buffer of readings
 * for an optional average. On each Render2DEvent, while the module is enabled and a world and
 * player exist, it stores one reading and then draws through renderPreview, between GlStateManager
 * calls that receive the posX/posY offset and the scale. getWidth and getHeight measure the same
 * text that renderPreview draws. Enabling clears the buffer so the average starts again.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.module.Module;

public class FpsCounter extends Module implements HudRenderable {

    private static final Minecraft mc = Minecraft.func_71410_x();

    public final DescProperty desc = new DescProperty("desc", "&7Shows your current FPS! (frames per second)");

    public final BooleanProperty showAverage = new BooleanProperty("show-average", Boolean.valueOf(false));
    public final BooleanProperty hidePrefix = new BooleanProperty("hide-prefix", Boolean.valueOf(true));
    public final IntProperty posX = new IntProperty("x", Integer.valueOf(250), Integer.valueOf(0), Integer.valueOf(500));
    public final IntProperty posY = new IntProperty("y", Integer.valueOf(5), Integer.valueOf(0), Integer.valueOf(500));
    public final FloatProperty scale = new FloatProperty("scale", Float.valueOf(1.0F), Float.valueOf(0.5F), Float.valueOf(3.0F));

    private static final int AVG_SAMPLES = 60;
    /**
     * Written at sampleIdx, which wraps from 59 back to 0. sampleCount climbs to 60 and then stays
     * there, telling getAvgFps how many slots hold readings.
     */
    private final int[] fpsSamples = new int[AVG_SAMPLES];
    private int sampleIdx = 0;
    private int sampleCount = 0;

    public FpsCounter() {
        super("FPS", false);
    }

    @EventTarget
    public void onRender2D(Render2DEvent event) {
        if (!isEnabled())
            return;

        if (mc.field_71439_g == null || mc.field_71441_e == null)
            return;

        // One sample is taken per rendered frame, so the average spans the last 60 frames rather
        // than a fixed time. Frames stopped by the early returns above add nothing.
        int fps = Minecraft.func_175610_ah();
        this.fpsSamples[this.sampleIdx] = fps;
        this.sampleIdx = (this.sampleIdx + 1) % AVG_SAMPLES;
        if (this.sampleCount < AVG_SAMPLES)
            this.sampleCount++;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(this.posX.getValue().intValue(), this.posY.getValue().intValue(), 0.0F);
        GlStateManager.func_179152_a(this.scale.getValue().floatValue(), this.scale.getValue().floatValue(), 1.0F);

        // The text is drawn at 0,0, so its position and size come only from the offset and scale
        // passed to the calls above.
        renderPreview();

        GlStateManager.func_179121_F();
    }

    @Override
    public int getX() {
        return this.posX.getValue().intValue();
    }

    @Override
    public int getY() {
        return this.posY.getValue().intValue();
    }

    @Override
    public void setX(int x) {
        this.posX.setValue(Integer.valueOf(x));
    }

    @Override
    public void setY(int y) {
        this.posY.setValue(Integer.valueOf(y));
    }

    @Override
    public float getScale() {
        return this.scale.getValue().floatValue();
    }

    @Override
    public void setScale(float scale) {
        this.scale.setValue(Float.valueOf(scale));
    }

    @Override
    public int getWidth() {
        return mc.field_71466_p.func_78256_a(getText());
    }

    @Override
    public int getHeight() {
        return mc.field_71466_p.field_78288_b;
    }

    @Override
    public void renderPreview() {
        mc.field_71466_p.func_175063_a(getText(), 0.0F, 0.0F, Color.WHITE.getRGB());
    }

    /**
     * Before the buffer wraps, slots 0 to sampleCount-1 are exactly the filled ones; for example,
     * readings of 60 and 61 give 121/2 = 60.5, which rounds to 61. With no samples it returns 0.
     */
    private int getAvgFps() {
        if (this.sampleCount == 0)
            return 0;
        long sum = 0L;
        for (int i = 0; i < this.sampleCount; i++) {
            sum += this.fpsSamples[i];
        }
        return (int) Math.round((double) sum / this.sampleCount);
    }

    /**
     * Takes a fresh reading rather than the last stored one. With hidePrefix off, showAverage on,
     * a reading of 144 and an average of 139, it gives "FPS: 144 (avg 139)"; with the defaults it
     * gives just "144".
     */
    private String getText() {
        int fps = Minecraft.func_175610_ah();
        String prefix = this.hidePrefix.getValue().booleanValue() ? "" : "FPS: ";

        if (this.showAverage.getValue().booleanValue()) {
            return String.format("%s%d (avg %d)", prefix, Integer.valueOf(fps), Integer.valueOf(getAvgFps()));
        }
        return prefix + fps;
    }

    public void openScreen() {
        Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
    }

    @Override
    public void onEnabled() {
        for (int i = 0; i < this.fpsSamples.length; i++)
            this.fpsSamples[i] = 0;
        this.sampleIdx = 0;
        this.sampleCount = 0;
    }
}
