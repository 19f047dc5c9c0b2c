/*
 * Static helpers for colour text and colour maths: hex formatting and parsing of ARGB ints, HSB
 * conversion through java.awt.Color, and two calls that set and reset the GL blend state.
 * beginNonPremultipliedBlend turns blending on, and endBlend must follow it to reset the blend
 * function and turn blending off again.
 */
package net.tordelia.moonclient.misc.colorstructure;

import java.awt.Color;

import net.minecraft.client.renderer.GlStateManager;

/**
 * Colour text formats, HSB conversion and the blend state used by the alpha colour picker.
 */
public final class ColorFormatsALPHA {

    /**
     * No instances; every member is static.
     */
    private ColorFormatsALPHA() {}

    /**
     * Example: 0x80FF0000 gives "#80FF0000".
     */
    public static String toHexAARRGGBB(int argb) {
        return String.format("#%08X", argb);
    }

    /**
     * Takes RRGGBB (opaque) or AARRGGBB hex, with or without a leading '#'. Returns null for
     * anything else.
     */
    public static Integer tryParseColor(String text) {
        if (text == null) return null;

        String s = text.trim();
        if (s.startsWith("#")) s = s.substring(1);

        // "00FF00" becomes "FF00FF00".
        if (s.length() == 6) s = "FF" + s;
        // Any other length, such as three-digit shorthand, gives null.
        if (s.length() != 8) return null;

        // Only hex digits: parseLong alone would also take a sign.
        for (int i = 0; i < s.length(); i++) {
            if (Character.digit(s.charAt(i), 16) < 0) return null;
        }
        // parseLong is used because eight hex digits can go past the int range; the cast keeps the
        // low 32 bits, so "FFFFFFFF" gives -1.
        return (int) (Long.parseLong(s, 16) & 0xFFFFFFFFL);
    }

    /**
     * Channels are 0..255; the result is {hue, saturation, brightness}, each 0..1.
     */
    public static float[] rgbToHsb(int r, int g, int b) {
        // With null as the array argument, Color allocates a new array on each call.
        return Color.RGBtoHSB(r, g, b, null);
    }

    /**
     * The top byte of the result is FF; callers mask or replace it.
     */
    public static int hsbToRgbInt(float hue, float sat, float bri) {
        return Color.HSBtoRGB(hue, sat, bri);
    }

    /**
     * Colour is blended by the source alpha, and alpha is added on top, so translucent colours are
     * not darkened twice.
     */
    public static void beginNonPremultipliedBlend() {
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 771);
    }

    /**
     * Puts back the usual GUI blend function and turns blending off.
     */
    public static void endBlend() {
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179084_k();
    }
}
