/*
 * Swaps the name of the player held in mc.field_71439_g for a configurable replacement in strings
 * passed to replaceNick, and draws that replacement as a floating tag at the player's position on
 * each Render3DEvent. Both paths build the tag the same way: prefix, name and postfix go through
 * buildIsolated and then ChatColors.formatColor, and an empty name skips both the swap and the
 * tag. replaceNick can also rewrite lines that match SCOREBOARD_LINE before the name swap.
 * onRender records GL state up front and restores it in a finally block, so the drawing steps in
 * between can change state freely.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.PercentProperty;
import net.tordelia.moonclient.handlers.property.properties.TextProperty;
import net.tordelia.moonclient.misc.enums.ChatColors;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;
import net.tordelia.moonclient.util.RenderUtil;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class NickHider extends Module {

    /**
     * Shared client instance; replaceNick and onRender both return early when its player field is
     * null.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    public final DescProperty desc = new DescProperty("desc", "&7Customize your username!");

    public final BooleanProperty scoreboard = new BooleanProperty("scoreboard", Boolean.valueOf(true));

    public final BooleanProperty level = new BooleanProperty("level", Boolean.valueOf(true));

    /**
     * Matches a whole line: "§7", three two-digit groups split by slashes (the last may have four
     * digits), one or two spaces, then "§8" and anything after it, e.g. "§701/02/24  §8m5A".
     */
    private static final Pattern SCOREBOARD_LINE = Pattern.compile("§7\\d{2}/\\d{2}/\\d{2}(?:\\d{2})?  ?§8.*");


    /**
     * Free text in which each "-" becomes a space; see buildIsolated.
     */
    public final TextProperty prefix = new TextProperty("prefix", "");

    public final TextProperty name = new TextProperty("name", "&6-Moon");

    public final TextProperty postfix = new TextProperty("postfix", "");


    /**
     * Range 0.5 to 2.0; multiplies the distance-based factor in onRender, so the default 0.8 draws
     * the tag at 80% of that size.
     */
    public final FloatProperty scale = new FloatProperty("scale", Float.valueOf(0.8F), Float.valueOf(0.5F), Float.valueOf(2.0F));

    public final BooleanProperty autoScale = new BooleanProperty("auto-scale", Boolean.valueOf(true));

    public final PercentProperty backgroundOpacity = new PercentProperty("background", Integer.valueOf(25));

    public final BooleanProperty hideBackground = new BooleanProperty("hide-bg", Boolean.valueOf(true));

    public final BooleanProperty shadow = new BooleanProperty("shadow", Boolean.valueOf(true));


    public final BooleanProperty customPosition = new BooleanProperty("custom-position", Boolean.valueOf(false));

    /**
     * Offsets from -50 to 50 in the tag's scaled space, linked to customPosition through its
     * getter; onRender adds them to the text position only when customPosition is true.
     */
    public final IntProperty offsetX =
            new IntProperty("offset-x", Integer.valueOf(0), Integer.valueOf(-50), Integer.valueOf(50), customPosition::getValue);

    public final IntProperty offsetY =
            new IntProperty("offset-y", Integer.valueOf(0), Integer.valueOf(-50), Integer.valueOf(50), customPosition::getValue);


    /**
     * Padding around the text rectangle for the background box, in the same scaled units as the
     * text; the right edge gets 0.75 more when shadow is on.
     */
    private static final float BG_PAD_LEFT   = 2.0F;
    private static final float BG_PAD_RIGHT  = 0.8F;
    private static final float BG_PAD_TOP    = 0.8F;
    private static final float BG_PAD_BOTTOM = 0.0F;

    public NickHider() {
        super("NickHider", false, false);
    }

    /**
     * Null becomes "", every dash becomes a space and the ends are trimmed, so "-Moon-" gives
     * "Moon" while "&6-Moon" gives "&6 Moon".
     */
    private String applyDashSpaces(String s) {
        if (s == null) return "";
        return s.replace('-', ' ').trim();
    }

    /**
     * Appends "&r" after each non-empty part so a colour code in one part does not carry into the
     * next; with the defaults the result is "&6 Moon&r".
     */
    private String buildIsolated(String pre, String mid, String post) {
        String p = applyDashSpaces(pre);
        String m = applyDashSpaces(mid);
        String s = applyDashSpaces(post);

        // An empty name yields "" even when prefix or postfix are set; both callers treat "" as
        // nothing to do.
        if (m.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        if (!p.isEmpty()) sb.append(p).append("&r");
        sb.append(m).append("&r");
        if (!s.isEmpty()) sb.append(s).append("&r");
        return sb.toString();
    }

    /**
     * Rebuilt from the current property values on every call, so edits take effect on the next
     * replaced string or frame.
     */
    private String getReplacementNick() {
        return ChatColors.formatColor(
                buildIsolated(prefix.getValue(), name.getValue(), postfix.getValue())
        );
    }

    /**
     * Returns null for null input and the input unchanged while no player is present; otherwise
     * returns it with the scoreboard rewrite, if it applies, and every literal occurrence of the
     * real and display names replaced.
     */
    public String replaceNick(String input) {
        if (input == null) return null;
        if (mc.field_71439_g == null) return input;

        String out = input;

        // Runs before the nick check, so a matching line is rewritten even when the name is empty:
        // each "§8" gains a following "§k" and every character outside 7-bit ASCII except "§"
        // becomes "?".
        if (scoreboard.getValue().booleanValue() && SCOREBOARD_LINE.matcher(out).matches()) {
            out = out
                    .replaceAll("§8", "§8§k")
                    .replaceAll("[^\\x00-\\x7F§]", "?");
        }

        String replRaw = getReplacementNick();
        if (replRaw == null || replRaw.isEmpty()) return out;

        // Prevent "$" / "\" in replacement from being interpreted specially
        String replacement = Matcher.quoteReplacement(replRaw);

        // Real name
        String realName = mc.field_71439_g.func_70005_c_();
        if (realName != null && !realName.isEmpty()) {
            // Pattern.quote makes the name match literally, so characters such as "." in it are
            // not read as regex syntax.
            out = out.replaceAll(Pattern.quote(realName), replacement);
        }

        // Display names
        IChatComponent comp = mc.field_71439_g.func_145748_c_();
        if (comp != null) {
            String displayFormatted = comp.func_150254_d();
            // Skipped when equal to realName, since that text was already replaced; the formatted
            // display string and then the plain one are each replaced only if non-empty.
            if (displayFormatted != null && !displayFormatted.isEmpty() && !displayFormatted.equals(realName)) {
                out = out.replaceAll(Pattern.quote(displayFormatted), replacement);
            }

            String displayUnformatted = comp.func_150260_c();
            if (displayUnformatted != null && !displayUnformatted.isEmpty() && !displayUnformatted.equals(realName)) {
                out = out.replaceAll(Pattern.quote(displayUnformatted), replacement);
            }
        }

        return out;
    }




    @EventTarget
    public void onRender(Render3DEvent event) {
        if (!this.isEnabled()) return;

        // Any of these being null skips the frame, since each is dereferenced below.
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_175598_ae() == null) return;

        // A value of 0 in mc.field_74320_O skips drawing; the value 2 is handled separately below.
        if (mc.field_71474_y.field_74320_O == 0) return;

        EntityPlayer player = mc.field_71439_g;
        if (player.field_70128_L || player.field_70725_aQ > 0) return;

        // Same text replaceNick inserts; an empty name draws nothing.
        final String text = getReplacementNick();
        if (text == null || text.isEmpty()) return;

        // Each coordinate interpolates between two stored positions by the event's partial ticks,
        // then subtracts the render manager's render position, so the translation below is
        // relative to that origin.
        final double x = RenderUtil.lerpDouble(
                player.field_70165_t,
                player.field_70142_S,
                event.getPartialTicks()
        ) - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosX();

        final double y = RenderUtil.lerpDouble(
                player.field_70163_u,
                player.field_70137_T,
                event.getPartialTicks()
        ) - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosY() + player.func_70047_e();

        final double z = RenderUtil.lerpDouble(
                player.field_70161_v,
                player.field_70136_U,
                event.getPartialTicks()
        ) - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosZ();

        // Feeds only the auto-scale calculation.
        final double distance = mc.func_175606_aa().func_70032_d(player);

        // Captures the enable flags, depth function, shade model and depth write mask before any
        // change, so the finally block can put each back as found.
        final boolean wasBlend = GL11.glIsEnabled(GL11.GL_BLEND);
        final boolean wasAlpha = GL11.glIsEnabled(GL11.GL_ALPHA_TEST);
        final boolean wasDepth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        final boolean wasCull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        final boolean wasTex2D = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
        final boolean wasLight = GL11.glIsEnabled(GL11.GL_LIGHTING);
        final boolean wasRescale = GL11.glIsEnabled(GL12.GL_RESCALE_NORMAL);
        final int prevDepthFunc = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
        final int prevShadeModel = GL11.glGetInteger(GL11.GL_SHADE_MODEL);
        final boolean prevDepthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);

        // Paired with the first call in the finally block; both run even if drawing throws,
        // keeping the pair balanced.
        GlStateManager.func_179094_E();
        try {
            // Raises the anchor by 0.25 when player.func_70093_af() is true and by 0.45 otherwise.
            GlStateManager.func_179137_b(x, y + (player.func_70093_af() ? 0.25D : 0.45D), z);
            GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);

            // A value of 2 in mc.field_74320_O flips the sign of the second rotation's X axis;
            // other values use +1.
            final float view = (mc.field_71474_y.field_74320_O == 2) ? -1.0F : 1.0F;
            GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, view, 0.0F, 0.0F);

            // With auto-scale on, distance is clamped to 6..128, raised to 0.75 and multiplied by
            // 0.0075: at distance 16, 16^0.75 = 8 gives 0.06; at distance 2 the clamp to 6 gives
            // about 0.0288. With auto-scale off the value is 0, which clamps to 6, so the size
            // stays at about 0.0288.
            final double scaleFactor = Math.pow(
                    Math.min(Math.max(this.autoScale.getValue().booleanValue() ? distance : 0.0D, 6.0D), 128.0D),
                    0.75D
            ) * 0.0075D;

            // Negating X and Y mirrors the text on both axes; the scale property multiplies both,
            // e.g. 0.06 × 0.8 = 0.048.
            GlStateManager.func_179139_a(
                    -scaleFactor * this.scale.getValue().floatValue(),
                    -scaleFactor * this.scale.getValue().floatValue(),
                    1.0D
            );

            final int textW = mc.field_71466_p.func_78256_a(text);
            final int textH = mc.field_71466_p.field_78288_b;

            // Centres the text horizontally: a 40-wide string starts at -20, plus offsetX when
            // customPosition is on.
            final float textX = -(textW / 2.0f) + (this.customPosition.getValue().booleanValue()
                    ? this.offsetX.getValue().intValue()
                    : 0);

            // With a line height of 9 the text starts at -7, so it sits mostly above the anchor,
            // plus offsetY when customPosition is on.
            final float textY = -(float) textH + 2.0f + (this.customPosition.getValue().booleanValue()
                    ? this.offsetY.getValue().intValue()
                    : 0);

            float bgLeft   = textX - BG_PAD_LEFT;
            float bgRight  = textX + textW + BG_PAD_RIGHT + (this.shadow.getValue().booleanValue() ? 0.75F : 0.0F);
            float bgTop    = textY - BG_PAD_TOP;
            float bgBottom = textY + textH + BG_PAD_BOTTOM;

            // Drawn only when hide-bg is off and opacity is above 0, so the defaults (hide-bg
            // true) show no box; opacity 25 gives alpha 0.25.
            if (!this.hideBackground.getValue().booleanValue() && this.backgroundOpacity.getValue().intValue() > 0) {
                Color bg = new Color(0.0F, 0.0F, 0.0F, this.backgroundOpacity.getValue().floatValue() / 100.0F);
                GlStateManager.func_179140_f();
                GlStateManager.func_179129_p();
                GlStateManager.func_179097_i();
                GlStateManager.func_179132_a(false);
                GlStateManager.func_179147_l();
                GlStateManager.func_179118_c();
                GlStateManager.func_179090_x();
                GlStateManager.func_179120_a(770, 771, 1, 0);
                RenderUtil.drawRect(bgLeft, bgTop, bgRight, bgBottom, bg.getRGB());
            }
            // Set whether or not the box was drawn, so the text never depends on what the box
            // branch changed.
            GlStateManager.func_179140_f();
            GlStateManager.func_179129_p();
            GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179084_k();
            GlStateManager.func_179118_c();
            GlStateManager.func_179098_w();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

            mc.field_71466_p.func_175065_a(text, textX, textY, -1, this.shadow.getValue().booleanValue());

        } finally {
            // Runs on every exit, including exceptions: first the partner of the call before try,
            // then each captured flag, function and mask goes back to its recorded value.
            GlStateManager.func_179121_F();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glDepthFunc(prevDepthFunc);
            GL11.glShadeModel(prevShadeModel);
            GlStateManager.func_179132_a(prevDepthMask);
            if (wasTex2D) GlStateManager.func_179098_w(); else GlStateManager.func_179090_x();
            if (wasBlend) GlStateManager.func_179147_l(); else GlStateManager.func_179084_k();
            if (wasAlpha) GlStateManager.func_179141_d(); else GlStateManager.func_179118_c();
            if (wasDepth) GlStateManager.func_179126_j(); else GlStateManager.func_179097_i();
            if (wasCull) GlStateManager.func_179089_o(); else GlStateManager.func_179129_p();
            if (wasLight) GlStateManager.func_179145_e(); else GlStateManager.func_179140_f();
            if (wasRescale) GlStateManager.func_179091_B(); else GlStateManager.func_179101_C();
        }
    }
}
