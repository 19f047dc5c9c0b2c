/*
 * Shape helpers that build circles, pills, borders and top-only-rounded panels from
 * AppleRenderUtil's rounded and plain rectangle fills. Borders are painted by drawing the outer
 * shape in the border colour and then an inset shape in the fill colour over it.
 */
package net.tordelia.moonclient.util;

public final class SmoothMacRenderUtil {

    private SmoothMacRenderUtil() {
    }

    public static void fillRoundRect(float x, float y, float w, float h, float r, int color) {
        AppleRenderUtil.roundedRect(x, y, w, h, r, color);
    }

    /**
     * cx and cy are the centre. A diameter of 10 at (20, 20) becomes a 10×10 rounded rect at (15,
     * 15) with radius 5.
     */
    public static void fillCircle(float cx, float cy, float diameter, int color) {
        final float radius = diameter / 2.0F;
        AppleRenderUtil.roundedRect(cx - radius, cy - radius, diameter, diameter, radius, color);
    }

    /**
     * The corner radius is half the height, so the short ends become full semicircles.
     */
    public static void fillPill(float x, float y, float w, float h, int color) {
        AppleRenderUtil.roundedRect(x, y, w, h, h / 2.0F, color);
    }

    /**
     * The border shows only where the inset fill does not cover it. A translucent fillColor
     * therefore lets the border colour show through the middle.
     */
    public static void drawRoundedBorder(float x, float y, float w, float h, float r, float thickness, int borderColor, int fillColor) {
        if (w <= 0.0F || h <= 0.0F) {
            return;
        }

        AppleRenderUtil.roundedRect(x, y, w, h, r, borderColor);

        final float innerX = x + thickness;
        final float innerY = y + thickness;
        final float innerW = w - (thickness * 2.0F);
        final float innerH = h - (thickness * 2.0F);
        // Shrinking the radius by the thickness keeps the ring an even width around the curves.
        // For example, r 6 with thickness 2 gives an inner radius of 4.
        final float innerR = Math.max(0.0F, r - thickness);

        // When the thickness is at least half the width or height, only the solid border shape is
        // drawn.
        if (innerW > 0.0F && innerH > 0.0F) {
            AppleRenderUtil.roundedRect(innerX, innerY, innerW, innerH, innerR, fillColor);
        }
    }

    /**
     * A rounded rect is drawn first and its lower part is then overpainted.
     */
    public static void fillTopRoundedRect(float x, float y, float w, float h, float r, int color) {
        if (w <= 0.0F || h <= 0.0F) {
            return;
        }

        AppleRenderUtil.roundedRect(x, y, w, h, r, color);

        // square off the bottom corners
        if (h > r) {
            AppleRenderUtil.rect(x, y + r, w, h - r, color);
        }
    }

    /**
     * Same layering as drawRoundedBorder, but both layers use fillTopRoundedRect, so only the top
     * corners are rounded.
     */
    public static void drawTopRoundedBorder(
            float x,
            float y,
            float w,
            float h,
            float r,
            float thickness,
            int borderColor,
            int fillColor
    ) {
        if (w <= 0.0F || h <= 0.0F) {
            return;
        }

        fillTopRoundedRect(x, y, w, h, r, borderColor);

        final float innerX = x + thickness;
        final float innerY = y + thickness;
        final float innerW = w - thickness * 2.0F;
        final float innerH = h - thickness * 2.0F;
        final float innerR = Math.max(0.0F, r - thickness);

        if (innerW > 0.0F && innerH > 0.0F) {
            fillTopRoundedRect(innerX, innerY, innerW, innerH, innerR, fillColor);
        }
    }
}
