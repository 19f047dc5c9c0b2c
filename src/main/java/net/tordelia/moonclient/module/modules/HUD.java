/*
 * Hidden module, enabled from the start, that only carries three colour properties for other code
 * to read.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;

import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.module.Module;

/**
 * Holds the theme colours (RGB, no alpha): the HUD accent, and the click GUI's enabled-module
 * accent and text. Hidden, so it never shows in the module list.
 */
public class HUD extends Module {

    /**
     * Defaults: 0x3B82F6 for both accents and white for the module text.
     */
    public final ColorProperty hudColor = new ColorProperty("hud-color", 0x3B82F6);
    public final ColorProperty moduleColor = new ColorProperty("module-color", 0x3B82F6);
    public final ColorProperty moduleTextColor = new ColorProperty("module-text-color", 0xFFFFFF);

    public HUD() {
        super("HUD", true, true);
    }

    /**
     * The HUD colour at the given time (System.currentTimeMillis()). The colour is a fixed one,
     * so every time gives the same, fully opaque colour.
     */
    public Color getColor(long time) {
        // The mask keeps only RGB and Color's int constructor makes the colour opaque, so any
        // alpha stored in the property is ignored.
        return new Color(hudColor.getValue() & 0xFFFFFF);
    }
}
