/*
 * Static drawing helpers: a linear blend between last tick's value and this tick's, and a flat
 * quad filled with a colour unpacked from a packed ARGB int.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

public final class RenderUtil {

    private RenderUtil() {
    }

    /**
     * Interpolates between last tick's value and this tick's, e.g. for entity positions.
     */
    public static double lerpDouble(double current, double previous, double partialTicks) {
        // With partialTicks in 0..1 the result runs from previous to current; e.g. previous 10,
        // current 14, partialTicks 0.25 gives 10 + 4 * 0.25 = 11.
        return previous + (current - previous) * partialTicks;
    }

    /**
     * Fills the rectangle between the two corners (in any order) with an ARGB colour.
     */
    public static void drawRect(double left, double top, double right, double bottom, int argb) {
        // Each channel is one byte scaled to 0..1, and the unsigned shift keeps alpha positive, so
        // 0x80FF0000 gives a = 128/255, r = 1, g = b = 0.
        float a = (argb >>> 24 & 0xFF) / 255F;
        float r = (argb >> 16 & 0xFF) / 255F;
        float g = (argb >> 8 & 0xFF) / 255F;
        float b = (argb & 0xFF) / 255F;

        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glColor4f(r, g, b, a);
        GL11.glBegin(GL11.GL_QUADS);
        // Min and max reorder the corners, so the four vertices always come in the same winding
        // whatever order the caller passes them.
        GL11.glVertex2d(Math.min(left, right), Math.max(top, bottom));
        GL11.glVertex2d(Math.max(left, right), Math.max(top, bottom));
        GL11.glVertex2d(Math.max(left, right), Math.min(top, bottom));
        GL11.glVertex2d(Math.min(left, right), Math.min(top, bottom));
        GL11.glEnd();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        // Puts the GL colour back to opaque white, so later drawing that uses the current colour
        // isn't tinted by this rectangle.
        GL11.glColor4f(1, 1, 1, 1);
    }
}
