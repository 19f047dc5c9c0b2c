/*
 * Shows the player's yaw and pitch as HUD text, with yaw wrapped into -180..180 and both values
 * printed with 2 or 9 decimals. onRender2D moves to the x and y settings and applies the scale,
 * and renderPreview then draws at the origin. As a HudRenderable, it exposes position, scale and
 * text size through getters and setters backed by the same properties, so changes made through the
 * HUD editor are stored as settings.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;
import java.util.Locale;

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

public class ExactAngle extends Module implements HudRenderable
{
    public final DescProperty desc = new DescProperty("desc", "&7Shows the Exact angle you are looking. Press the H button to edit the position in the HUD EDITOR");

    private static final Minecraft mc = Minecraft.func_71410_x();

    public final BooleanProperty nineDigits = new BooleanProperty("9digits", false);
    public final BooleanProperty hidePrefix = new BooleanProperty("hide-prefix", false);
    public final IntProperty posX = new IntProperty("x", 366, 0, 500);
    public final IntProperty posY = new IntProperty("y", 5, 0, 500);
    public final FloatProperty scale = new FloatProperty("scale", 0.5F, 0.5F, 3.0F);

    public ExactAngle()
    {
        super("ExactAngle", false);
    }

    @EventTarget
    public void onRender2D(Render2DEvent event)
    {
        if (!this.isEnabled()) return;
        // getText reads the player, so nothing is drawn until both a player and a world exist.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // The matrix pushed here is popped after drawing, so the translation and scale affect only
        // this text.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(this.posX.getValue(), this.posY.getValue(), 0.0F);
        GlStateManager.func_179152_a(this.scale.getValue(), this.scale.getValue(), 1.0F);
        this.renderPreview();
        GlStateManager.func_179121_F();
    }

    private static float wrapYaw(float yaw)
    {
        // Java's % keeps the sign of the dividend, so both bounds are checked: 370 gives 10, -190
        // stays -190 and then becomes 170, and exactly 180 becomes -180.
        yaw %= 360.0F;
        if (yaw >= 180.0F) yaw -= 360.0F;
        if (yaw < -180.0F) yaw += 360.0F;
        return yaw;
    }

    private String fmt(float v)
    {
        int decimals = this.nineDigits.getValue() ? 9 : 2;
        // Locale.US keeps a dot as the decimal separator; for example, 12.3456 prints as 12.35
        // with the default two decimals.
        return String.format(Locale.US, "%." + decimals + "f", v);
    }

    private String getText()
    {
        float yaw = wrapYaw(mc.field_71439_g.field_70177_z);
        // Pitch is printed as stored, without wrapping.
        float pitch = mc.field_71439_g.field_70125_A;

        String y = fmt(yaw);
        String p = fmt(pitch);

        if (this.hidePrefix.getValue())
        {
            return y + " " + p;
        }

        return "Yaw: " + y + " Pitch: " + p;
    }

    @Override public int getX() { return this.posX.getValue(); }
    @Override public int getY() { return this.posY.getValue(); }

    @Override public void setX(int x) { this.posX.setValue(x); }
    @Override public void setY(int y) { this.posY.setValue(y); }

    @Override public float getScale() { return this.scale.getValue(); }
    @Override public void setScale(float scale) { this.scale.setValue(scale); }

    /**
     * This is unscaled and measured from the same string renderPreview draws, so it changes as the
     * numbers change.
     */
    @Override public int getWidth() { return mc.field_71466_p.func_78256_a(this.getText()); }
    @Override public int getHeight() { return mc.field_71466_p.field_78288_b; }

    @Override
    public void renderPreview()
    {
        // Draws in white at 0,0; the placement and scale come from the matrix the caller has set
        // up, as onRender2D does.
        mc.field_71466_p.func_175063_a(this.getText(), 0, 0, Color.WHITE.getRGB());
    }

    public void openScreen()
    {
        Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
    }
}
