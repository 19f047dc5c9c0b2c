/*
 * Draws a bottom-centered dock bar of app icons taken from AppRegister and turns left clicks on it
 * into app launches. One shared instance calls AppRegister.init lazily on its first draw or click.
 * drawOnTop and handleClick each rebuild the same layout from DockConfig and the screen size, so
 * the two must change together or clicks will land on the wrong icon. Between every pair of icons
 * the layout reserves gap, divider and gap, but only the slot before the last icon shows a
 * divider, and clicking that divider opens GuiDockSettings. The static helpers turn the raw mouse
 * position into the scaled coordinates both methods expect.
 */
package net.tordelia.moonclient.gui.dock;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.gui.newscreens.GuiDockSettings;
import net.tordelia.moonclient.gui.ui.AppRegister;
import net.tordelia.moonclient.util.DockRenderUtil;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Bottom dock overlay.
 * Uses AppRegister to render app icons, and a simple separator line.
 */
public final class DockOverlay {
    /**
     * Created eagerly as the one shared instance, so the mc field below is captured once, at class
     * load.
     */
    private static final DockOverlay INSTANCE = new DockOverlay();
    public static DockOverlay get() { return INSTANCE; }

    private final Minecraft mc = Minecraft.func_71410_x();

    // Base (unscaled) layout
    private static final int BASE_BAR_H = 22;
    private static final int BASE_BAR_PAD_Y = 2;
    private static final int BASE_BAR_R = 12;

    private static final int BASE_ICON_SIZE = 18;
    /**
     * Integer division gives 3 here, before sc() scales it.
     */
    private static final int BASE_ICON_R = BASE_ICON_SIZE / 6;
    private static final int BASE_ICON_GAP = 4;

    /**
     * Added to the layout unscaled, unlike the gaps and icons, so the divider stays 1 unit wide at
     * any DockConfig.scale.
     */
    private static final int DIVIDER_W = 1;
    private static final int DIVIDER_PAD_Y = 2;

    // Colors
    // Divider should be a thin, translucent white line.
    private static final int COL_DIVIDER   = 0x33FFFFFF;
    // Bar fill: dark translucent gray (alpha = 0xCC)
    private static final int COL_BAR_FILL  = 0xCC1C1C1E;
    private static final int COL_ICON      = 0xFF2F2F30;
    private static final int COL_ICON_HOVER= 0xFF3A3A3C;

    // If not auto-sizing, clamp bar width to at least this fraction of screen width.
    private static final float BAR_MIN_W_FRAC = 0.75f;

    // Explicit icon locations so every app index maps deterministically to a file.
    private static final ResourceLocation ICON_APP_0 = new ResourceLocation("minecraft", "apps/SettingsApp.png");
    private static final ResourceLocation ICON_APP_1 = new ResourceLocation("minecraft", "apps/CrosshairApp.png");
    private static final ResourceLocation ICON_APP_2 = new ResourceLocation("minecraft", "apps/ConfigApp.png");
    private static final ResourceLocation ICON_APP_3 = new ResourceLocation("minecraft", "apps/HudEditorApp.png");
    private static final ResourceLocation ICON_APP_4 = new ResourceLocation("minecraft", "appicns/CrosshairAppIcn.png");
    private static final ResourceLocation ICON_APP_5 = new ResourceLocation("minecraft", "appicns/CrosshairAppIcn.png");
    private static final ResourceLocation ICON_APP_6 = new ResourceLocation("minecraft", "appicns/CrosshairAppIcn.png");
    private static final ResourceLocation ICON_APP_7 = new ResourceLocation("minecraft", "appicns/CrosshairAppIcn.png");

    /**
     * Indices 4 through 7 all share one texture. Any index above 7 or below 0 falls back to the
     * index 0 texture, so a ninth app repeats the first icon.
     */
    private static ResourceLocation iconForIndex(int i) {
        switch (i) {
            case 0: return ICON_APP_0;
            case 1: return ICON_APP_1;
            case 2: return ICON_APP_2;
            case 3: return ICON_APP_3;
            case 4: return ICON_APP_4;
            case 5: return ICON_APP_5;
            case 6: return ICON_APP_6;
            case 7: return ICON_APP_7;
            default: return ICON_APP_0;
        }
    }

    /**
     * Set only after AppRegister.init returns, so an init that throws is tried again on the next
     * draw or click.
     */
    private boolean inited = false;

    private DockOverlay() {}

    private void ensureInit() {
        if (inited) return;
        AppRegister.init();
        inited = true;
    }

    /**
     * Scales a base size by DockConfig.scale, treating a zero or negative scale as 1 and never
     * returning less than 1. At scale 1.5, BASE_BAR_H 22 becomes 33; sc(1) at scale 0.2 rounds to
     * 0 and is clamped to 1.
     */
    private static int sc(int base) {
        float s = DockConfig.scale <= 0f ? 1f : DockConfig.scale;
        return Math.max(1, Math.round(base * s));
    }

    /**
     * Counts one icon per app plus gap + divider + gap between each neighbouring pair. With 4
     * apps, size 18 and gap 4 this is 4*18 + 3*(8+1) = 99. The per-pair term must match how the
     * draw and click loops advance cx.
     */
    private static int contentWidth(int appCount, int iconSize, int iconGap) {
        if (appCount <= 0) return 0;
        if (appCount == 1) return iconSize;
        int separators = appCount - 1;
        return appCount * iconSize + separators * (2 * iconGap + DIVIDER_W);
    }

    /**
     * Maps a rectangle in scaled GUI units to scissor pixels using the ratio of dw/dh to the
     * scaled size. It flips y because glScissor measures from the bottom edge: with screenH 270, y
     * 218 and h 18 the bottom offset is 270 - 236 = 34 units before scaling. Integer division
     * truncates, so the box can come out a pixel short.
     */
    private void scissorScaled(int screenW, int screenH, int x, int y, int w, int h) {
        // Approx scissor mapping: OpenGL uses framebuffer pixels.
        int dw = mc.field_71443_c;
        int dh = mc.field_71440_d;
        int sx = (x * dw) / screenW;
        int sy = ((screenH - (y + h)) * dh) / screenH;
        int sw = (w * dw) / screenW;
        int sh = (h * dh) / screenH;
        GL11.glScissor(sx, sy, sw, sh);
    }

    /**
     * @param screenW scaled width (matches mouse coordinate space)
     * @param screenH scaled height
     */
    public void drawOnTop(int screenW, int screenH, int mouseX, int mouseY) {
        // Runs before getApps so the register is already filled on the first frame.
        ensureInit();

        List<DockApp> apps = AppRegister.getApps();
        // With no apps nothing is drawn, not even an empty bar.
        if (apps.isEmpty()) return;

        int barH = sc(BASE_BAR_H);
        int barPadY = sc(BASE_BAR_PAD_Y);
        int barR = sc(BASE_BAR_R);

        int iconSize = sc(BASE_ICON_SIZE);
        int iconR = sc(BASE_ICON_R);
        int iconGap = sc(BASE_ICON_GAP);

        int contentW = contentWidth(apps.size(), iconSize, iconGap);
        int barW;
        // Auto-size pads the content by sc(32), which is 16 per side once centered. Otherwise the
        // bar is at least 75% of the screen width, for example 360 on a 480-wide screen, and still
        // wide enough for all icons.
        if (DockConfig.autoSizeToApps) {
            barW = contentW + sc(32);
        } else {
            int minBarW = (int) (screenW * BAR_MIN_W_FRAC);
            barW = Math.max(contentW + sc(32), minBarW);
        }
        // Centered horizontally and anchored to the bottom: at default scale on a 240-high screen,
        // barY = 240 - 22 - 2 = 216.
        int barX = screenW / 2 - barW / 2;
        int barY = screenH - barH - barPadY;

        // bar
        DockRenderUtil.roundedRect(barX, barY, barW, barH, barR, COL_BAR_FILL);

        // icons centered in bar
        int startX = barX + barW / 2 - contentW / 2;
        // Places the icons in the vertical middle of the bar, 216 + 11 - 9 = 218 at default scale.
        // startX centers the content on its own, so any extra width from the minimum-width rule
        // becomes equal empty margins.
        int iconY = barY + barH / 2 - iconSize / 2;

        int cx = startX;
        for (int i = 0; i < apps.size(); i++) {
            int x = cx;
            int y = iconY;
            // Both edges are inclusive, so a cell accepts iconSize + 1 positions in each
            // direction, the same test handleClick uses.
            boolean hover = mouseX >= x && mouseX <= x + iconSize && mouseY >= y && mouseY <= y + iconSize;

            // Icon texture (scaled with padding)
            ResourceLocation tex = iconForIndex(i);
            mc.func_110434_K().func_110577_a(tex);
            GlStateManager.func_179147_l();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            // The texture is fitted inside sc(2) padding and then multiplied by iconTextureScale.
            // At default settings 18 - 4 = 14, times 1.36 rounds to 19, which is wider than the
            // 18-unit cell, so the scissor below trims it. A non-positive texture scale is treated
            // as 1.
            int pad = sc(2);
            int baseW = Math.max(1, iconSize - pad * 2);
            int baseH = Math.max(1, iconSize - pad * 2);
            float ts = DockConfig.iconTextureScale <= 0f ? 1f : DockConfig.iconTextureScale;
            int drawW = Math.max(1, Math.round(baseW * ts));
            int drawH = Math.max(1, Math.round(baseH * ts));
            // Centers the drawn texture on the cell. With drawW 19 and iconSize 18, dx = x + 9 - 9
            // = x, so the overflow falls on the right and bottom edges.
            int dx = x + iconSize / 2 - drawW / 2;
            int dy = y + iconSize / 2 - drawH / 2;
            // Scissor must be switched off again right after the draw, or later rendering would
            // stay clipped to this icon's cell.
            GL11.glEnable(GL11.GL_SCISSOR_TEST);
            // Clip icon to the icon cell bounds to avoid overflow when upscaling
            scissorScaled(screenW, screenH, x, y, iconSize, iconSize);
            Gui.func_146110_a(dx, dy, 0, 0, drawW, drawH, drawW, drawH);
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GlStateManager.func_179084_k();

            cx += iconSize;

            // separator between, not after last
            if (i != apps.size() - 1) {
                // The advance order (icon, gap, divider, gap) is repeated exactly in handleClick
                // and in contentWidth. Changing one without the others shifts the hit boxes away
                // from the drawn icons.
                cx += iconGap;
                // draw divider in the middle of gap
                if (i == apps.size() - 2) {
                    // Only the slot before the last app gets a visible divider, inset by
                    // sc(DIVIDER_PAD_Y) at top and bottom, for example 18 - 4 = 14 tall at default
                    // scale. The other slots keep the same width as empty space.
                    int divH = iconSize - sc(DIVIDER_PAD_Y) * 2;
                    int divY = y + sc(DIVIDER_PAD_Y);
                    DockRenderUtil.roundedRect(cx, divY, DIVIDER_W, divH, 1f, COL_DIVIDER);
                }
                cx += DIVIDER_W;
                cx += iconGap;
            }
        }
    }

    /**
     * Handles left click on dock icons.
     *
     * @return true if consumed
     */
    public boolean handleClick(int screenW, int screenH, int mouseX, int mouseY, int button) {
        // Same lazy init as drawing, so a click that arrives before the first frame still sees the
        // apps.
        ensureInit();
        // Only button 0 is handled; any other button returns false so the caller can pass it on.
        if (button != 0) return false; // only left click

        List<DockApp> apps = AppRegister.getApps();
        if (apps.isEmpty()) return false;

        int barH = sc(BASE_BAR_H);
        int barPadY = sc(BASE_BAR_PAD_Y);
        // barR not needed for input
        int iconSize = sc(BASE_ICON_SIZE);
        int iconGap = sc(BASE_ICON_GAP);

        // Recomputes drawOnTop's positions step for step rather than sharing state with it, so a
        // DockConfig change is picked up by the very next click.
        int contentW = contentWidth(apps.size(), iconSize, iconGap);
        int barW;
        if (DockConfig.autoSizeToApps) {
            barW = contentW + sc(32);
        } else {
            int minBarW = (int) (screenW * BAR_MIN_W_FRAC);
            barW = Math.max(contentW + sc(32), minBarW);
        }
        int barX = screenW / 2 - barW / 2;
        int barY = screenH - barH - barPadY;

        int startX = barX + barW / 2 - contentW / 2;
        int iconY = barY + barH / 2 - iconSize / 2;

        int cx = startX;
        for (int i = 0; i < apps.size(); i++) {
            int x = cx;
            int y = iconY;
            // The first matching cell wins. Neighbouring cells are separated by at least two gaps
            // and a divider, so the inclusive edges never let two icons match the same point.
            if (mouseX >= x && mouseX <= x + iconSize && mouseY >= y && mouseY <= y + iconSize) {
                apps.get(i).open();
                return true;
            }
            cx += iconSize;
            if (i != apps.size() - 1) {
                cx += iconGap;
                if (i == apps.size() - 2) {
                    // clicking the divider opens dock settings
                    int divPad = sc(DIVIDER_PAD_Y);
                    int divH = iconSize - divPad * 2;
                    int divY = y + divPad;
                    // The divider's hit box is DIVIDER_W + 1 wide because both edges are
                    // inclusive. It exists only for the divider before the last app, the one that
                    // is drawn.
                    if (mouseX >= cx && mouseX <= cx + DIVIDER_W && mouseY >= divY && mouseY <= divY + divH) {
                        // open settings
                        mc.func_147108_a(new GuiDockSettings());
                        return true;
                    }
                }
                cx += DIVIDER_W;
                cx += iconGap;
            }
        }

        // Clicks on the bar's padding or between icons are not consumed.
        return false;
    }

    /**
     * Small helper for consistent scaled mouse coords.
     */
    public static int scaledMouseX() {
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution sr = new ScaledResolution(mc);
        // Scales the raw LWJGL x from display pixels down to GUI units by integer division.
        return Mouse.getX() * sr.func_78326_a() / mc.field_71443_c;
    }

    public static int scaledMouseY() {
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution sr = new ScaledResolution(mc);
        // LWJGL measures y from the bottom, so the scaled value is flipped. The -1 maps raw y 0 to
        // the last row: a scaled height of 270 gives 269.
        return sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / mc.field_71440_d - 1;
    }
}
