/*
 * Fills and outlines rectangles with stepped corners, and fills circles, entirely from many small
 * axis-aligned fills through Gui.func_73734_a, called here with left, top, right and bottom edges
 * and a colour. Corners are built one pixel row at a time, so the number of fills grows with the
 * radius, and with the square of the diameter for circles.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.gui.Gui;

public final class MacOsRenderUtil {
    private MacOsRenderUtil() {}

    public static void fillRoundRect(Gui g, int x, int y, int w, int h, int r, int color) {
        int right = x + w, bottom = y + h;

        // Three strips cover everything but the r×r corner squares: a full-height centre column
        // and left and right columns from y+r to bottom-r.
        Gui.func_73734_a(x + r, y, right - r, bottom, color);
        Gui.func_73734_a(x, y + r, x + r, bottom - r, color);
        Gui.func_73734_a(right - r, y + r, right, bottom - r, color);

        // Each pass fills one row in each corner, one pixel wider toward the centre. With r=3 the
        // top-left rows y, y+1, y+2 get widths 1, 2, 3, a 45° staircase; the bottom rows mirror
        // it.
        for (int i = 0; i < r; i++) {
            int dx = r - i;

            // quadrilaterals
            Gui.func_73734_a(x, y + r - dx, x + r - (dx - 1), y + r - (dx - 1), color);
            Gui.func_73734_a(right - (r - (dx - 1)), y + r - dx, right, y + r - (dx - 1), color);
            Gui.func_73734_a(x, bottom - (r - (dx - 1)), x + r - (dx - 1), bottom - (r - dx), color);
            Gui.func_73734_a(right - (r - (dx - 1)), bottom - (r - (dx - 1)), right, bottom - (r - dx), color);
        }
    }

    public static void strokeRoundRect(Gui g, int x, int y, int w, int h, int r, int bw, int color) {
        Gui.func_73734_a(x + r, y, x + w - r, y + bw, color); // Upper edge
        Gui.func_73734_a(x + r, y + h - bw, x + w - r, y + h, color); // lower edge
        Gui.func_73734_a(x, y + r, x + bw, y + h - r, color); // left edge
        Gui.func_73734_a(x + w - bw, y + r, x + w, y + h - r, color); // right edge

        // Per corner, two one-row fills trace a diagonal of thickness bw; with r=3, bw=1 the
        // top-left pixels run from (x, y+2) through (x+1, y+1) to (x+2, y).
        for (int i = 0; i < r; i++) {
            Gui.func_73734_a(x + i, y + (r - i - 1), x + i + bw, y + (r - i), color);
            Gui.func_73734_a(x + (r - i - 1), y + i, x + (r - i), y + i + bw, color);

            Gui.func_73734_a(x + w - i - bw, y + (r - i - 1), x + w - i, y + (r - i), color);
            Gui.func_73734_a(x + w - (r - i), y + i, x + w - (r - i - 1), y + i + bw, color);

            Gui.func_73734_a(x + i, y + h - (r - i), x + i + bw, y + h - (r - i - 1), color);
            Gui.func_73734_a(x + (r - i - 1), y + h - i - bw, x + (r - i), y + h - i, color);

            Gui.func_73734_a(x + w - i - bw, y + h - (r - i), x + w - i, y + h - (r - i - 1), color);
            Gui.func_73734_a(x + w - (r - i), y + h - i - bw, x + w - (r - i - 1), y + h - i, color);
        }
    }

    // fills the circle one pixel at a time
    public static void fillCircle(Gui g, int cx, int cy, int diameter, int color) {
        // Integer halving drops odd sizes, so diameter 5 gives r=2. The scan covers the half-open
        // square from cx-r to cx+r, so column cx+r and row cy+r are never tested; each pixel
        // within the radius costs one fill.
        int r = diameter / 2;
        int left = cx - r, top = cy - r, right = cx + r, bottom = cy + r;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int dx = x - cx, dy = y - cy;
                if (dx * dx + dy * dy <= r * r) {
                    Gui.func_73734_a(x, y, x + 1, y + 1, color);
                }
            }
        }
    }
}
