/*
 * Counts tick events while enabled and draws the running total as a HUD label. onTick increments
 * the counter, onEnabled resets it, and getText formats it, optionally with seconds derived from
 * 20 ticks per second. The HudRenderable methods read and write the posX, posY and scale
 * properties, and onRender2D draws the label at that position and scale using renderPreview.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.types.EventType;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.module.Module;

public class TickCounter extends Module implements HudRenderable {

    public final DescProperty desc = new DescProperty("desc", "&7Shows how many ticks have gone by!");
    private static final Minecraft mc = Minecraft.func_71410_x();
    public final BooleanProperty showSeconds = new BooleanProperty("show-seconds", Boolean.valueOf(false));

    public final IntProperty posX = new IntProperty("x", 366, 0, 500);
    public final IntProperty posY = new IntProperty("y", 10, 0, 500);
    public final FloatProperty scale = new FloatProperty("scale", 0.5f, 0.5f, 3.0f);

    /**
     * Changed only by onTick (increment) and onEnabled (reset to zero).
     */
    private long ticks = 0L;

    public TickCounter() {
        super("TickCounter",false);
    }

    @EventTarget
    public void onTick(TickEvent event) {
        if (!isEnabled()) return;
        // Only POST-type events count, so events of another type for the same tick do not add to
        // the total.
        if (event.getType() != EventType.POST) return;
        this.ticks++;
    }

    @EventTarget
    public void onRender2D(Render2DEvent event) {
        if (!isEnabled()) return;
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // renderPreview draws at 0,0, so the translate and scale applied here set where and how
        // large the label appears; the call at the end undoes them.
        GlStateManager.func_179094_E();

        GlStateManager.func_179109_b(posX.getValue(), posY.getValue(), 0.0F);
        GlStateManager.func_179152_a(scale.getValue(), scale.getValue(), 1.0F);

        renderPreview();

        GlStateManager.func_179121_F();
    }

    @Override
    public int getX() { return posX.getValue(); }

    @Override
    public int getY() { return posY.getValue(); }

    @Override
    public void setX(int x) { posX.setValue(x); }

    @Override
    public void setY(int y) { posY.setValue(y); }

    @Override
    public float getScale() { return scale.getValue(); }

    @Override
    public void setScale(float scale) { this.scale.setValue(scale); }

    @Override
    public int getWidth() {
        // Width and height are unscaled font measurements; the scale is reported separately
        // through getScale.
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

    private String getText() {
        // For example, 30 ticks gives 1.5 seconds, shown as "Ticks: 30 (1.50s)" when show-seconds
        // is on.
        double seconds = this.ticks / 20.0D;
        return this.showSeconds.getValue()
                ? String.format("Ticks: %d (%.2fs)", this.ticks, seconds)
                : "Ticks: " + this.ticks;
    }

    /**
     * Replaces the current screen with a new GuiHudEditor on every call.
     */
    public void openScreen() {
        Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
    }

    @Override
    public void onEnabled() {
        // Each time the module is enabled, counting restarts from zero.
        this.ticks = 0L;
    }
}
