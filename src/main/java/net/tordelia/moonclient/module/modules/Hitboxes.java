/*
 * Draws a colored wireframe box around each entity's bounding box during the 3D render event.
 * onRender3D filters the loaded entities by type, visibility and the toggle properties, then
 * interpolates each box with the partial tick and shifts it into camera-relative coordinates. A
 * color is chosen from the normal/hurt properties, optionally replaced by a team or name-prefix
 * color that keeps the base alpha. The static helpers parse section-sign formatting codes into RGB
 * and emit twelve edges per box through the shared Tessellator.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Team;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IChatComponent;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;
import net.tordelia.moonclient.util.RenderUtil;

import org.lwjgl.opengl.GL11;

public class Hitboxes extends Module {

    /**
     * Cached once at class load; the render and lookup helpers are static and all read this same
     * reference.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    public final DescProperty desc =
            new DescProperty("desc", "&7A simple HixBox mod with as much customizability as i could fit in.");


    /**
     * Outline width in pixels, default 0.5 with bounds 0.5 and 3.0; drawOutlinedBox also clamps
     * anything below 0.5 up to 0.5.
     */
    public final FloatProperty thickness = new FloatProperty(
            "thickness",
            0.5F,
            0.5F,
            3.0F
    );

    public final BooleanProperty dmgHighlight = new BooleanProperty(
            "dmg-highlight",
            true
    );

    public final BooleanProperty effectDroppedItems = new BooleanProperty(
            "dropped-items",
            true
    );

    public final BooleanProperty effectArrows = new BooleanProperty(
            "arrows",
            true
    );

    public final BooleanProperty effectMobs = new BooleanProperty(
            "mobs",
            false
    );

    public final BooleanProperty effectMisc = new BooleanProperty(
            "misc",
            false
    );

    public final BooleanProperty teamColors = new BooleanProperty("Team Colors", false);

    public final BooleanProperty teamCheck = new BooleanProperty("Team Check", true);

    /**
     * Stored as packed ARGB ints; the alpha byte is what drawOutlinedBox tests to decide whether
     * to draw at all.
     */
    public final PickerOnlyColorPropertyALPHA normalColor = new PickerOnlyColorPropertyALPHA(
            "normal-color",
            -1
    );


    public final PickerOnlyColorPropertyALPHA hurtColor = new PickerOnlyColorPropertyALPHA(
            "hurt-color",
            -43691
    );

    public final ButtonProperty normalColorButton = new ButtonProperty(
            "normal-color-picker",
            this::openNormalPickerALPHA
    );

    public final ButtonProperty hurtColorButton = new ButtonProperty(
            "hurt-color-picker",
            this::openHurtPickerALPHA
    );

    public void openNormalPickerALPHA() {
        ColorPickerALPHA.open(this.normalColor);
    }

    public void openHurtPickerALPHA() {
        ColorPickerALPHA.open(this.hurtColor);
    }


    public Hitboxes() {
        super("Hitboxes", true);
    }

    /**
     * Each value is printed as eight hex digits, so the default -1 for normal-color shows as
     * "N:FFFFFFFF".
     */
    @Override
    public String[] getSuffix() {
        return new String[]{
                String.format("N:%08X", this.normalColor.getValue()),
                String.format("H:%08X", this.hurtColor.getValue()),
                "TC:" + (this.teamColors.getValue() ? "ON" : "OFF"),
                "CHK:" + (this.teamCheck.getValue() ? "ON" : "OFF")
        };
    }

    @EventTarget
    public void onRender3D(Render3DEvent event) {
        if (!this.isEnabled()) return;
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null) return;

        // The render position is read through the mixin accessor and subtracted from each box so
        // the lines are drawn relative to the camera.
        double rx = ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosX();
        double ry = ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosY();
        double rz = ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosZ();
        float pt = event.getPartialTicks();

        float lw = this.thickness.getValue().floatValue();

        boolean onHypixel = isOnHypixel();
        // Hurt coloring is turned off whenever the connected server address contains
        // "hypixel.net", regardless of the dmg-highlight toggle.
        boolean allowDmgHighlight = this.dmgHighlight.getValue() && !onHypixel;

        Entity view = mc.func_175606_aa();
        if (view == null) return;

        for (Entity e : mc.field_71441_e.field_72996_f) {
            if (e == null) continue;
            // Entities that fail this range check against the view entity's position are not
            // drawn.
            if (!e.func_145770_h(view.field_70165_t, view.field_70163_u, view.field_70161_v)) continue;

            AxisAlignedBB bb = e.func_174813_aQ();
            if (bb == null) continue;

            // Skips entities flagged by field_70128_L and those whose field_70173_aa counter has
            // not yet gone above zero.
            if (e.field_70128_L || e.field_70173_aa <= 0) continue;

            boolean isPlayer = e instanceof EntityPlayer;
            boolean isItem = e instanceof EntityItem;
            boolean isArrow = e instanceof EntityArrow;
            // Armor stands are living entities but are kept out of the mob group, so they fall
            // under the misc toggle instead.
            boolean isMob = e instanceof EntityLivingBase
                    && !(e instanceof EntityPlayer)
                    && !(e instanceof EntityArmorStand);

            // Players bypass the type toggles entirely; every other entity must belong to an
            // enabled group, and anything that is not an item, arrow or mob needs misc.
            if (!isPlayer) {
                if (isItem && !this.effectDroppedItems.getValue()) continue;
                if (isArrow && !this.effectArrows.getValue()) continue;
                if (isMob && !this.effectMobs.getValue()) continue;
                if (!isItem && !isArrow && !isMob && !this.effectMisc.getValue()) continue;
            }

            if (isPlayer) {
                EntityPlayer p = (EntityPlayer) e;
                // Players are skipped if either of these checks passes; the second is tested
                // against the local player.
                if (p.func_82150_aj()) continue;
                if (p.func_98034_c(mc.field_71439_g)) continue;

                boolean isSelf = (p == mc.field_71439_g);
                // The local player gets a box only when field_74320_O is not 0.
                if (isSelf && mc.field_71474_y.field_74320_O == 0) continue;
            }

            double ix = RenderUtil.lerpDouble(e.field_70165_t, e.field_70142_S, pt);
            double iy = RenderUtil.lerpDouble(e.field_70163_u, e.field_70137_T, pt);
            double iz = RenderUtil.lerpDouble(e.field_70161_v, e.field_70136_U, pt);

            // The box is moved by the gap between the interpolated and current position, so it
            // follows the smoothed render position rather than the last tick; the second offset
            // then makes it camera-relative.
            AxisAlignedBB smoothBB = bb.func_72317_d(ix - e.field_70165_t, iy - e.field_70163_u, iz - e.field_70161_v);
            AxisAlignedBB rbb = smoothBB.func_72317_d(-rx, -ry, -rz);

            int argb;
            if (isPlayer) {
                EntityPlayer p = (EntityPlayer) e;

                // The hurt color applies only while field_70737_aN is above zero and highlighting
                // is allowed; non-players always use the normal color.
                int baseArgb = (allowDmgHighlight && p.field_70737_aN > 0)
                        ? this.hurtColor.getValue()
                        : this.normalColor.getValue();

                // Team colors override (extract alpha from base)
                if (this.teamColors.getValue()) {
                    // -1 marks "no color found"; every real RGB from the lookup tables fits in 24
                    // bits and is non-negative, so it cannot collide with the sentinel.
                    int rgb = -1;

                    if (this.teamCheck.getValue()) {
                        rgb = getPrefixLetterRgbFromTabOrName(p);
                    } else {
                        rgb = getTeamRgb(p);
                    }

                    if (rgb != -1) {
                        // Only the RGB is replaced and the base alpha is kept: base 0x80FF0000
                        // with team RGB 0x55FF55 becomes 0x8055FF55.
                        int a = (baseArgb >>> 24) & 0xFF;
                        argb = ((a & 0xFF) << 24) | (rgb & 0x00FFFFFF);
                    } else {
                        argb = baseArgb;
                    }
                } else {
                    argb = baseArgb;
                }
            } else {
                argb = this.normalColor.getValue();
            }

            drawOutlinedBox(rbb, argb, lw);
        }
    }

    /**
     * Builds the team-formatted name and takes the last color code in it; returns -1 for a null
     * player or no team.
     */
    private static int getTeamRgb(EntityPlayer p) {
        if (p == null) return -1;
        Team t = p.func_96124_cp();
        if (t == null) return -1;

        String formatted = ScorePlayerTeam.func_96667_a(t, p.func_70005_c_());
        return rgbFromFormatted(formatted);
    }

    /**
     * Prefers the tab-list display name and falls back to the entity's display name, then looks
     * for a single-letter word among the first six words. Example: "§aG §fBob" strips to "G Bob",
     * and 'G' gives 0x55FF55.
     */
    private static int getPrefixLetterRgbFromTabOrName(EntityPlayer p) {
        if (p == null || mc == null || mc.func_147114_u() == null) return -1;

        String formatted = null;
        NetworkPlayerInfo info = mc.func_147114_u().func_175102_a(p.func_110124_au());
        if (info != null) {
            IChatComponent dn = info.func_178854_k();
            if (dn != null) formatted = dn.func_150254_d();
        }

        if (formatted == null) {
            IChatComponent dn = p.func_145748_c_();
            if (dn != null) formatted = dn.func_150254_d();
        }

        if (formatted == null) return -1;

        String plain = stripFormatting(formatted);
        if (plain == null) return -1;
        plain = plain.trim();
        if (plain.isEmpty()) return -1;

        String[] tokens = plain.split("\\s+");
        int scan = Math.min(tokens.length, 6);

        for (int i = 0; i < scan; i++) {
            String t = tokens[i];
            if (t == null || t.isEmpty()) continue;

            // Bracketed tokens such as "[VIP]" or "[B]" are skipped, so a letter inside brackets
            // never counts as the prefix.
            if (t.length() >= 2 && t.charAt(0) == '[' && t.charAt(t.length() - 1) == ']') continue;

            if (t.length() == 1) {
                char c = Character.toUpperCase(t.charAt(0));
                int rgb = prefixLetterToRgb(c);
                // An unmapped single letter does not end the search; scanning continues to the
                // next word.
                if (rgb != -1) return rgb;
            }
        }

        return -1;
    }

    /**
     * Case-insensitive in effect, because the caller upper-cases the letter first; letters outside
     * this set give -1.
     */
    private static int prefixLetterToRgb(char c) {
        switch (c) {
            case 'A':
                return 0x55FFFF;
            case 'B':
                return 0x5555FF;
            case 'G':
                return 0x55FF55;
            case 'Y':
                return 0xFFFF55;
            case 'P':
                return 0xFF55FF;
            case 'W':
                return 0xFFFFFF;
            case 'R':
                return 0xFF5555;
            case 'S':
                return 0xAAAAAA;
            default:
                return -1;
        }
    }

    /**
     * Drops every section sign together with the character after it, so "§c§lRed" becomes "Red"; a
     * trailing lone section sign is dropped as well.
     */
    private static String stripFormatting(String s) {
        if (s == null) return null;
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '§') {
                i++;
                continue;
            }
            out.append(ch);
        }
        return out.toString();
    }

    /**
     * Keeps the last color code seen, where §r resets it and style codes like §l leave it
     * unchanged. "§9[B] §aBob" yields 'a', while "§cName§r" yields -1. The loop stops one short of
     * the end, so a trailing section sign with no code is ignored.
     */
    private static int rgbFromFormatted(String s) {
        if (s == null || s.isEmpty()) return -1;

        char lastColor = 0;

        for (int i = 0; i < s.length() - 1; i++) {
            if (s.charAt(i) != '§') continue;

            char c = Character.toLowerCase(s.charAt(i + 1));

            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')) {
                lastColor = c;
            } else if (c == 'r') {
                lastColor = 0;
            }
        }

        // Character 0 doubles as the "no color" marker because no valid code character equals it.
        if (lastColor == 0) return -1;
        return colorCodeToRgb(lastColor);
    }

    private static int colorCodeToRgb(char c) {
        switch (c) {
            case '0':
                return 0x000000;
            case '1':
                return 0x0000AA;
            case '2':
                return 0x00AA00;
            case '3':
                return 0x00AAAA;
            case '4':
                return 0xAA0000;
            case '5':
                return 0xAA00AA;
            case '6':
                return 0xFFAA00;
            case '7':
                return 0xAAAAAA;
            case '8':
                return 0x555555;
            case '9':
                return 0x5555FF;
            case 'a':
                return 0x55FF55;
            case 'b':
                return 0x55FFFF;
            case 'c':
                return 0xFF5555;
            case 'd':
                return 0xFF55FF;
            case 'e':
                return 0xFFFF55;
            case 'f':
                return 0xFFFFFF;
            default:
                return -1;
        }
    }

    /**
     * False when mc is null, when func_71356_B reports true, or when there is no server data or
     * address. The address match is case-insensitive, so "MC.HYPIXEL.NET" matches.
     */
    private static boolean isOnHypixel() {
        if (mc == null) return false;
        if (mc.func_71356_B()) return false;

        ServerData data = mc.func_147104_D();
        if (data == null || data.field_78845_b == null) return false;

        return data.field_78845_b.toLowerCase().contains("hypixel.net");
    }

    private static void drawOutlinedBox(AxisAlignedBB bb, int argb, float lineWidth) {
        // A fully transparent color draws nothing and leaves GL state untouched.
        int alpha = (argb >>> 24) & 0xFF;
        if (alpha == 0) return;

        float a = alpha / 255.0f;
        float r = ((argb >>> 16) & 0xFF) / 255.0f;
        float g = ((argb >>> 8) & 0xFF) / 255.0f;
        float b = (argb & 0xFF) / 255.0f;

        float lw = Math.max(0.5f, lineWidth);

        // The matrix push is paired with the pop in finally, so the matrix stack stays balanced
        // even if drawing throws.
        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179090_x();
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(770, 771, 1, 0);
            GlStateManager.func_179140_f();
            // Depth writes are turned off while the lines are drawn and turned back on afterwards.
            GlStateManager.func_179132_a(false);

            GL11.glLineWidth(lw);

            Tessellator tess = Tessellator.func_178181_a();
            WorldRenderer wr = tess.func_178180_c();

            // Begins a batch in mode 1 with a per-vertex color format; line() supplies exactly two
            // vertices per edge so that the vertices are read in pairs.
            wr.func_181668_a(1, DefaultVertexFormats.field_181706_f);
            addBoxLines(wr, bb, r, g, b, a);
            tess.func_78381_a();

            // The line width is reset to 1.0 after the draw so that later rendering is not left
            // with the chosen width.
            GL11.glLineWidth(1.0f);

            GlStateManager.func_179132_a(true);
            GlStateManager.func_179098_w();
            GlStateManager.func_179084_k();
        } finally {
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Emits all twelve box edges, which is 24 vertices: four around the bottom face, four around
     * the top face and four vertical edges joining them.
     */
    private static void addBoxLines(WorldRenderer wr, AxisAlignedBB bb, float r, float g, float b, float a) {
        double x1 = bb.field_72340_a;
        double y1 = bb.field_72338_b;
        double z1 = bb.field_72339_c;
        double x2 = bb.field_72336_d;
        double y2 = bb.field_72337_e;
        double z2 = bb.field_72334_f;

        line(wr, x1, y1, z1, x2, y1, z1, r, g, b, a);
        line(wr, x2, y1, z1, x2, y1, z2, r, g, b, a);
        line(wr, x2, y1, z2, x1, y1, z2, r, g, b, a);
        line(wr, x1, y1, z2, x1, y1, z1, r, g, b, a);

        line(wr, x1, y2, z1, x2, y2, z1, r, g, b, a);
        line(wr, x2, y2, z1, x2, y2, z2, r, g, b, a);
        line(wr, x2, y2, z2, x1, y2, z2, r, g, b, a);
        line(wr, x1, y2, z2, x1, y2, z1, r, g, b, a);

        line(wr, x1, y1, z1, x1, y2, z1, r, g, b, a);
        line(wr, x2, y1, z1, x2, y2, z1, r, g, b, a);
        line(wr, x2, y1, z2, x2, y2, z2, r, g, b, a);
        line(wr, x1, y1, z2, x1, y2, z2, r, g, b, a);
    }

    /**
     * Each vertex gets its position, then its color, then is finished, in the order the vertex
     * format chosen in drawOutlinedBox expects.
     */
    private static void line(WorldRenderer wr, double x1, double y1, double z1, double x2, double y2, double z2,
                             float r, float g, float b, float a) {
        wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
    }
}
