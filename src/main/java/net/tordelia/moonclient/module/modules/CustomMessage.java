/*
 * Draws a user-set text label floating above the local player in the 3D world, and only when the
 * view-mode setting is non-zero. On each render event, onRender checks the module and world state
 * and builds the display text through applyDashSpaces and ChatColors.formatColor. It then moves to
 * a camera-relative point above the player, turns the label toward the camera and scales it,
 * optionally by distance. An optional translucent black box is sized from the text width, the four
 * padding settings and the shadow flag, and is drawn before the text.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.PercentProperty;
import net.tordelia.moonclient.handlers.property.properties.TextProperty;
import net.tordelia.moonclient.misc.enums.ChatColors;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;
import net.tordelia.moonclient.util.GlStateGuard;
import net.tordelia.moonclient.util.RenderUtil;

/**
 * Client-side floating message rendered above the player while in third person.
 */
public class CustomMessage extends Module
{
    public final DescProperty desc = new DescProperty("desc", "&7A client side/visual message! great for streamers or youtubers!");

    /**
     * Captured once when the class loads and shared by every render; onRender still checks it for
     * null.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    public final TextProperty message = new TextProperty("message", "&dTwitchTv!");
    public final FloatProperty scale = new FloatProperty("scale", 0.8F, 0.5F, 2.0F);
    public final BooleanProperty autoScale = new BooleanProperty("auto-scale", true);

    public final FloatProperty height = new FloatProperty("height", 0.4F, -2.0F, 3.0F);

    /**
     * Read as a percent and divided by 100 below; the default 0 keeps the box from being drawn at
     * all.
     */
    public final PercentProperty backgroundOpacity = new PercentProperty("background", 0);
    public final BooleanProperty hideBackground = new BooleanProperty("hide-bg", false);
    public final BooleanProperty shadow = new BooleanProperty("shadow", true);

    public final FloatProperty bgPadLeft = new FloatProperty("bg-pad-left", 2.0F, -100.0F, 100.0F);
    public final FloatProperty bgPadRight = new FloatProperty("bg-pad-right", 0.8F, -100.0F, 100.0F);
    public final FloatProperty bgPadTop = new FloatProperty("bg-pad-top", 0.8F, -100.0F, 100.0F);
    public final FloatProperty bgPadBottom = new FloatProperty("bg-pad-bottom", 0.8F, -100.0F, 100.0F);

    public CustomMessage()
    {
        super("CustomMessage", false);
    }

    /**
     * Allow {@code -} between words to be used instead of real spaces in the setting.
     */
    private String applyDashSpaces(String s)
    {
        // Null yields an empty string, which makes onRender skip drawing. Every dash becomes a
        // space and the ends are trimmed, so "-Twitch-Tv-" shows as "Twitch Tv" and a literal dash
        // can never be displayed.
        if (s == null)
        {
            return "";
        }
        return s.replace('-', ' ').trim();
    }

    @EventTarget
    public void onRender(Render3DEvent event)
    {
        if (!this.isEnabled())
        {
            return;
        }
        // Each of these is dereferenced below, so a missing one ends the frame early instead of
        // throwing.
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_175598_ae() == null)
        {
            return;
        }
        // The font renderer is needed both to measure the text and to draw it.
        if (mc.field_71466_p == null)
        {
            return;
        }
        if (mc.field_71474_y.field_74320_O == 0)
        {
            return;
        }

        EntityPlayer player = mc.field_71439_g;
        // No label is drawn while the player's flag field_70128_L is set or its counter
        // field_70725_aQ is above zero.
        if (player.field_70128_L || player.field_70725_aQ > 0)
        {
            return;
        }

        String text = ChatColors.formatColor(this.applyDashSpaces(this.message.getValue()));
        if (text.isEmpty())
        {
            return;
        }

        // Each axis blends the player's two stored positions by the frame's partial tick, then
        // subtracts the render manager's camera position to get coordinates relative to the
        // camera; y also adds the eye height.
        double x = RenderUtil.lerpDouble(player.field_70165_t, player.field_70142_S, event.getPartialTicks()) - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosX();
        double y = RenderUtil.lerpDouble(player.field_70163_u, player.field_70137_T, event.getPartialTicks()) - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosY() + (double)player.func_70047_e();
        double z = RenderUtil.lerpDouble(player.field_70161_v, player.field_70136_U, event.getPartialTicks()) - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosZ();
        // This is the distance from the view entity to the player, and it only changes the size
        // when auto-scale is on.
        double distance = mc.func_175606_aa().func_70032_d(player);

        try (GlStateGuard ignored = new GlStateGuard())
        {
            // The matrix pushed here is popped in the finally block, so the translation, rotations
            // and scale below never leak into later rendering, even if drawing throws.
            GlStateManager.func_179094_E();
            try
            {
                // Lifts the anchor 0.45 above eye height, or 0.25 when player.func_70093_af() is
                // true, plus the user's height offset.
                GlStateManager.func_179137_b(x, y + (player.func_70093_af() ? 0.25 : 0.45) + (double)this.height.getValue(), z);
                // Rotating by the negated yaw and then by the pitch turns the label plane toward
                // the camera; in view mode 2 the pitch axis is negated.
                GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
                float view = mc.field_71474_y.field_74320_O == 2 ? -1.0F : 1.0F;
                GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, view, 0.0F, 0.0F);
                // Distance (or 0 with auto-scale off) is clamped to 6..128 and raised to 0.75, so
                // size grows more slowly than distance. At distance 16, 16^0.75 = 8 gives 0.06;
                // with auto-scale off, 6^0.75 ≈ 3.83 gives about 0.029.
                double s = Math.pow(Math.min(Math.max(this.autoScale.getValue() ? distance : 0.0, 6.0), 128.0), 0.75) * 0.0075;
                // Negating both x and y maps the font's downward-growing y onto the world's upward
                // y while keeping the text readable; the user scale multiplies the distance
                // factor.
                GlStateManager.func_179139_a(-s * this.scale.getValue(), -s * this.scale.getValue(), 1.0);

                int textW = mc.field_71466_p.func_78256_a(text);
                int textH = mc.field_71466_p.field_78288_b;
                // Centers the text on the anchor and raises it by its height minus 2. For example,
                // width 40 and height 9 give textX -20 and textY -7.
                float textX = (float)(-textW) / 2.0F;
                float textY = (float)(-textH) + 2.0F;
                // The box reaches past the text by each padding, and negative pads shrink it; with
                // shadow on, the right edge gains 0.75 more. With the numbers above and the
                // default pads: left -22, right 20.8 (21.55 with shadow), top -7.8, bottom 2.8.
                float bgLeft = textX - this.bgPadLeft.getValue();
                float bgRight = textX + textW + this.bgPadRight.getValue() + (this.shadow.getValue() ? 0.75F : 0.0F);
                float bgTop = textY - this.bgPadTop.getValue();
                float bgBottom = textY + textH + this.bgPadBottom.getValue();

                if (!this.hideBackground.getValue() && this.backgroundOpacity.getValue() > 0)
                {
                    // Clamped to 0..1 so out-of-range percents still give a valid alpha; for
                    // example, 50 becomes 0.5, applied to pure black.
                    float alpha = Math.max(0.0F, Math.min(1.0F, this.backgroundOpacity.getValue().floatValue() / 100.0F));
                    int argb = new java.awt.Color(0.0F, 0.0F, 0.0F, alpha).getRGB();
                    // Each setting switched off before the rectangle is switched back on after it,
                    // so the text pass does not inherit them.
                    GlStateManager.func_179140_f();
                    GlStateManager.func_179106_n();
                    GlStateManager.func_179097_i();
                    GlStateManager.func_179132_a(false);
                    GlStateManager.func_179090_x();
                    GlStateManager.func_179147_l();
                    GlStateManager.func_179120_a(770, 771, 1, 0);
                    GlStateManager.func_179118_c();
                    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                    RenderUtil.drawRect((double)bgLeft, (double)bgTop, (double)bgRight, (double)bgBottom, argb);
                    GlStateManager.func_179098_w();
                    GlStateManager.func_179132_a(true);
                    GlStateManager.func_179126_j();
                }

                // The text pass sets its whole state itself because the box pass may have been
                // skipped; the pair of calls around the draw is undone right after it.
                GlStateManager.func_179140_f();
                GlStateManager.func_179106_n();
                GlStateManager.func_179098_w();
                GlStateManager.func_179147_l();
                GlStateManager.func_179120_a(770, 771, 1, 0);
                GlStateManager.func_179141_d();
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                GlStateManager.func_179097_i();
                GlStateManager.func_179129_p();
                // Color -1 is opaque white, the base color for the formatted text; the shadow
                // setting is passed straight through.
                mc.field_71466_p.func_175065_a(text, textX, textY, -1, this.shadow.getValue());
                GlStateManager.func_179089_o();
                GlStateManager.func_179126_j();
            }
            finally
            {
                GlStateManager.func_179121_F();
            }
        }
    }
}
