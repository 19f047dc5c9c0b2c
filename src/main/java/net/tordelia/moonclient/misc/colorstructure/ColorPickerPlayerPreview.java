/*
 * Provides a draw method with an empty body, so calls draw nothing.
 */
package net.tordelia.moonclient.misc.colorstructure;

public final class ColorPickerPlayerPreview {
    private ColorPickerPlayerPreview() {
    }

    public static void draw(int x, int y, int scale, int mouseX, int mouseY, int argb) {
    }
}
