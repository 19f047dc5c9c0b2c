package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft 1.8.9's ScaledResolution (the host), with only the members this mod calls. */
public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private int scaleFactor = 1;

    /**
     * Skips the game's lowering of an odd factor when the Unicode font is on.
     */
    public ScaledResolution(Minecraft mc) {
        int w = mc.field_71443_c;
        int h = mc.field_71440_d;
        int guiScale = mc.field_71474_y.field_74335_Z;
        int limit = guiScale == 0 ? 1000 : guiScale;
        while (scaleFactor < limit && w / (scaleFactor + 1) >= 320 && h / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
        scaledWidth = (w + scaleFactor - 1) / scaleFactor;
        scaledHeight = (h + scaleFactor - 1) / scaleFactor;
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
