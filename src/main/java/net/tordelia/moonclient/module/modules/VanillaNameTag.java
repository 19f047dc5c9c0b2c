/*
 * Draws a floating tag above the local player during 3D render events. The tag holds the player's
 * display name, a logo texture to its left, an optional translucent background and an optional
 * health row underneath. onRender picks the name text and translates to the player relative to the
 * render manager's render position. Inside one GlStateGuard block it then draws the background,
 * name, health row and logo in that order, all from a width and offsets computed once.
 * formatHealthValue supplies the health string, and boolean properties switch the background, the
 * health row, the heart icon, a forced zero and the red health coloring.
 */
package net.tordelia.moonclient.module.modules;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;
import net.tordelia.moonclient.util.GlStateGuard;
import net.tordelia.moonclient.util.RenderUtil;

public class VanillaNameTag extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7allows you to change your vanilla nametag!");

    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final ResourceLocation LOGO = new ResourceLocation("minecraft", "textures/logo/ClientLogo.png");
    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");

    /**
     * The logo and background constants feed only the box arithmetic in onRender, where they set
     * the logo's place and the padding of the background rectangle around the name and logo.
     */
    private static final float LOGO_OFFSET_X = -1.2F;
    private static final float LOGO_OFFSET_Y = -2.4F;
    private static final float LOGO_SCALE = 9.6F;
    private static final float BG_TOP_LIFT = -6.2F;
    private static final float BG_EXTEND_LEFT = -1.0F;
    private static final float BG_EXTEND_RIGHT = 1.0F;
    private static final float BG_EXTEND_TOP = 2.9F;
    private static final float BG_EXTEND_BOTTOM = -0.5F;
    /**
     * Added to the anchor height only while show-health is on, so the whole tag, including its
     * health row, sits higher.
     */
    private static final double HEALTH_LIFT_Y = 0.18D;

    private final BooleanProperty removeBackground = new BooleanProperty("remove-background", false);
    private final BooleanProperty showHealth = new BooleanProperty("show-health", false);
    private final BooleanProperty healthLogo = new BooleanProperty("health-logo", false);
    private final BooleanProperty displayZeroHealth = new BooleanProperty("display-0-health", false);
    private final BooleanProperty colorless = new BooleanProperty("colorless", false);

    public VanillaNameTag() {
        super("VanillaNameTag", true);
    }

    /**
     * Rounds health to one decimal and drops the fraction when it rounds to a whole number. 19.96
     * gives round(199.6) = 200, then 20.0, printed as "20"; 7.25 gives 73, then 7.3, printed as
     * "7.3"; any negative value is clamped to 0 first. Locale.US keeps the decimal separator a dot
     * whatever the default locale is.
     */
    private static String formatHealthValue(float hp) {
        float v = Math.max(0.0f, hp);
        float rounded = (float) Math.round(v * 10.0f) / 10.0f;
        if (Math.abs(rounded - (float) Math.round(rounded)) < 0.0001f) {
            return Integer.toString((int) rounded);
        }
        return String.format(Locale.US, "%.1f", rounded);
    }

    @EventTarget
    public void onRender(Render3DEvent event) {
        if (!this.isEnabled()) return;
        // Bails out when the client, its world, its player or its render manager is missing, since
        // every later step dereferences them.
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_175598_ae() == null) {
            return;
        }
        // Draws nothing while field_74320_O is 0; the value 2 is handled further down by flipping
        // a rotation axis.
        if (mc.field_71474_y.field_74320_O == 0) {
            return;
        }

        EntityPlayer player = mc.field_71439_g;

        // Skips the player while field_70128_L is set or field_70725_aQ is positive.
        if (player.field_70128_L || player.field_70725_aQ > 0) {
            return;
        }

        // The name comes from the tab-list info's formatted name, then the team-formatted name,
        // then the raw name, in that order; a null or empty result draws nothing.
        String text = null;
        NetworkPlayerInfo info = mc.func_147114_u().func_175102_a(player.func_110124_au());
        if (info != null && info.func_178854_k() != null) {
            text = info.func_178854_k().func_150254_d();
        }
        if (text == null) {
            if (player.func_96124_cp() != null) {
                text = ScorePlayerTeam.func_96667_a(player.func_96124_cp(), player.func_70005_c_());
            } else {
                text = player.func_70005_c_();
            }
        }

        if (text == null || text.isEmpty()) return;

        // Width is measured on the text with formatting codes stripped, so the codes take no
        // width, and then halved so the name drawn at -width is centered on x 0.
        String clean = StringUtils.func_76338_a(text);

        int width = mc.field_71466_p.func_78256_a(clean) / 2;

        // Each coordinate is the lerped position minus the render manager's render position, so
        // the translation below is relative to that render origin.
        double x = RenderUtil.lerpDouble(player.field_70165_t, player.field_70142_S, event.getPartialTicks())
                - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosX();
        // y sits field_70131_O above the base position, plus 0.25 when sneaking or 0.5 otherwise,
        // plus HEALTH_LIFT_Y when the health row is on.
        double y = RenderUtil.lerpDouble(player.field_70163_u, player.field_70137_T, event.getPartialTicks())
                - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosY()
                + player.field_70131_O
                + (player.func_70093_af() ? 0.25D : 0.5D)
                + (showHealth.getValue() ? HEALTH_LIFT_Y : 0.0D);
        double z = RenderUtil.lerpDouble(player.field_70161_v, player.field_70136_U, event.getPartialTicks())
                - ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosZ();

        // Sneaking fades the logo to alpha 0.35 and switches to a background color with a smaller
        // top byte (0x20 instead of 0x40).
        boolean sneaking = player.func_70093_af();
        float sneakAlpha = sneaking ? 0.35F : 1.0F;

        int textColor = -1;
        int bgColor = sneaking ? 0x20000000 : 0x40000000;
        // The guard is closed when the block ends, even if drawing throws; the resets after the
        // block run only on a normal exit.
        try (GlStateGuard guard = new GlStateGuard()) {
            GlStateManager.func_179137_b(x, y, z);
            GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
            // The second rotation uses -1 on its first axis when field_74320_O is 2 and +1
            // otherwise.
            float view = mc.field_71474_y.field_74320_O == 2 ? -1.0F : 1.0F;
            GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, view, 0.0F, 0.0F);

            float scale = 0.02666667F;
            GlStateManager.func_179152_a(-scale, -scale, scale);

            GlStateManager.func_179140_f();
            GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179147_l();
            GlStateManager.func_179141_d();
            GlStateManager.func_179120_a(770, 771, 1, 0);

            float offsetX = LOGO_OFFSET_X;
            float offsetY = LOGO_OFFSET_Y;
            float logoSize = LOGO_SCALE;

            // xOffset puts the logo's right edge 1.2 units (LOGO_OFFSET_X) left of the name's left
            // edge at -width.
            float xOffset = (-width - logoSize) + offsetX;

            // The base box is the union of the name box and the logo box, each padded by 1. With a
            // half width of 20: xOffset = -30.8, left = min(-21, -31.8) = -31.8, right = max(21,
            // -20.2) = 21, top = min(-1, -3.4) = -3.4, bottom = max(8, 8.2) = 8.2.
            float baseLeft = Math.min(-width - 1.0F, xOffset - 1.0F);
            float baseRight = Math.max(width + 1.0F, xOffset + logoSize + 1.0F);
            float baseTop = Math.min(-1.0F, offsetY - 1.0F);
            float baseBottom = Math.max(8.0F, offsetY + logoSize + 1.0F);

            float bgLeftF = baseLeft - BG_EXTEND_LEFT;
            float bgRightF = baseRight + BG_EXTEND_RIGHT;
            // BG_TOP_LIFT is negative, so subtracting it moves the top down by 6.2. In the
            // example, -3.4 - 2.9 + 6.2 = -0.1, which floors to -1; the left edge becomes -30.8,
            // the right 22 and the bottom 7.7.
            float bgTopF = (baseTop - BG_EXTEND_TOP) - BG_TOP_LIFT;
            float bgBottomF = baseBottom + BG_EXTEND_BOTTOM;

            // Floor on the low edges and ceil on the high ones round outward, so the integer
            // rectangle never cuts into the float box (for example, 7.7 becomes 8).
            int bgLeft = (int) Math.floor(bgLeftF);
            int bgRight = (int) Math.ceil(bgRightF);
            int bgTop = (int) Math.floor(bgTopF);
            int bgBottom = (int) Math.ceil(bgBottomF);

            GlStateManager.func_179090_x();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            if (!removeBackground.getValue()) {
                RenderUtil.drawRect(bgLeft, bgTop, bgRight, bgBottom, bgColor);
            }
            GlStateManager.func_179098_w();

            // Draws the original text with its formatting codes, starting at -width so that the
            // stripped width centers it.
            mc.field_71466_p.func_175063_a(text, -width, 0.0F, textColor);

            if (showHealth.getValue()) {
                // The health shown is func_110143_aJ plus func_110139_bj; display-0-health
                // replaces it with "0" regardless.
                float hp = player.func_110143_aJ() + player.func_110139_bj();
                String healthNum = displayZeroHealth.getValue() ? "0" : formatHealthValue(hp);

                // The §c prefix and the §r suffix are formatting codes, stripped before measuring
                // so that only the digits count toward the width.
                String healthText = colorless.getValue() ? (healthNum + "§r") : ("§c" + healthNum + "§r");
                String healthClean = StringUtils.func_76338_a(healthText);
                int healthTextW = mc.field_71466_p.func_78256_a(healthClean);
                boolean drawHeart = healthLogo.getValue();
                int iconSize = 8;
                int iconGap = 2;
                // With the heart on, the row reserves 8 units for the icon plus a 2-unit gap. A
                // text width of 12 gives totalW 22 and startX -11 (integer division), so the
                // digits start at -1.
                int totalW = healthTextW + (drawHeart ? (iconSize + iconGap) : 0);

                int startX = (-totalW / 2);
                // The row is shifted down by field_78288_b plus one inside its own push. It is
                // popped at the end, so the logo is drawn in the unshifted frame.
                int yOff = mc.field_71466_p.field_78288_b + 1;

                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(0.0F, (float) yOff, 0.0F);

                if (!removeBackground.getValue()) {
                    GlStateManager.func_179090_x();
                    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                    RenderUtil.drawRect(startX - 1, -1.0F, startX + totalW + 1, 8.0F, bgColor);
                    GlStateManager.func_179098_w();
                }

                int cursorX = startX;

                if (drawHeart) {
                    mc.func_110434_K().func_110577_a(ICONS);
                    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

                    float sheetW = 256.0F;
                    float sheetH = 256.0F;

                    float v = 0.0F;
                    // Two 9x9 cells of the icon sheet, at u 16 and u 52, are drawn to the same 8x8
                    // spot, the second over the first; the local v is never read.
                    Gui.func_152125_a(cursorX, -1, 16, 0.0F, 9, 9, 8, 8, sheetW, sheetH);
                    Gui.func_152125_a(cursorX, -1, 52, 0.0F, 9, 9, 8, 8, sheetW, sheetH);
                    // The cursor moves by the same 10 units reserved in totalW, which keeps the
                    // digits inside the row background.
                    cursorX += (iconSize + iconGap);

                }

                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                mc.field_71466_p.func_175063_a(healthText, cursorX, 0.0F, textColor);

                GlStateManager.func_179121_F();
            }

            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(xOffset, offsetY, 0.0F);
            int textureSize = 24;
            // Scaling by 9.6 / 24 = 0.4 makes the 24-unit logo texture cover LOGO_SCALE units.
            float scaleFactor = logoSize / (float) textureSize;
            GlStateManager.func_179152_a(scaleFactor, scaleFactor, 1.0F);
            mc.func_110434_K().func_110577_a(LOGO);
            // The lowered alpha applies only to the logo draw and is set back to 1 right after it.
            if (sneaking) {
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, sneakAlpha);
            }
            Gui.func_146110_a(
                0,
                0,
                0.0F,
                0.0F,
                textureSize,
                textureSize,
                (float) textureSize,
                (float) textureSize
            );
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179121_F();

            GlStateManager.func_179132_a(true);
            GlStateManager.func_179126_j();
            GlStateManager.func_179145_e();
            GlStateManager.func_179084_k();
            GlStateManager.func_179141_d();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // These calls run after the guard has closed, so they fix the final state left for later
        // renderers whatever the guard restored.
        GlStateManager.func_179098_w();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
