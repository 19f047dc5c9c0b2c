/*
 * Opens a GuiColorPickerALPHA, passed to mc.func_147108_a, whose start color comes from
 * ColorPickerCache or else from the property. When the picker applies a color, the callback writes
 * it to the property and caches it under a key built from the property type and name. The int
 * overload skips property and cache and hands the caller's applier straight to the picker.
 */
package net.tordelia.moonclient.misc.colorstructure;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorPropertyALPHA;

public final class ColorPickerALPHA {
    private static final Minecraft mc = Minecraft.func_71410_x();

    private ColorPickerALPHA() {}

    public static void open(ColorProperty property) {
        if (property == null) return;

        // Read before the picker is passed to mc.func_147108_a, so the picker gets the value from
        // before this call.
        GuiScreen parent = mc.field_71462_r;
        // The type prefix keeps a ColorProperty and a ColorPropertyALPHA with the same name from
        // sharing a cache entry.
        String key = "ColorProperty:" + property.getName();

        Integer cached = ColorPickerCache.get(key);
        int initialRgb = (cached != null) ? cached.intValue() : property.getValue().intValue();
        // Forces full opacity, for example 0x123456 becomes 0xFF123456, and drops any high bits of
        // the stored value.
        int initialArgb = 0xFF000000 | (initialRgb & 0x00FFFFFF);

        mc.func_147108_a(new GuiColorPickerALPHA(parent, initialArgb, argb -> {
            // Strips alpha so the property and the cache hold plain RGB.
            int rgb = argb & 0x00FFFFFF;
            property.setValue(rgb);
            ColorPickerCache.put(key, rgb);
        }));
    }

    public static void open(ColorPropertyALPHA property) {
        if (property == null) return;

        GuiScreen parent = mc.field_71462_r;
        String key = "ColorPropertyALPHA:" + property.getName();

        Integer cached = ColorPickerCache.get(key);
        // No masking here, so the cached or stored alpha reaches the picker.
        int initialArgb = (cached != null) ? cached.intValue() : property.getValue().intValue();

        mc.func_147108_a(new GuiColorPickerALPHA(parent, initialArgb, argb -> {
            property.setValue(argb);
            ColorPickerCache.put(key, argb);
        }));
    }

    public static void open(int argbStart, GuiColorPickerALPHA.ColorApplier applier) {
        if (applier == null) return;
        GuiScreen parent = mc.field_71462_r;
        mc.func_147108_a(new GuiColorPickerALPHA(parent, argbStart, applier));
    }
}
