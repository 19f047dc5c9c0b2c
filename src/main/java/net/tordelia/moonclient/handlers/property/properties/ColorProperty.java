/*
 * A colour setting written as six hex digits after '#' and parsed back from the same form, with or
 * without the '#'.
 */
package net.tordelia.moonclient.handlers.property.properties;

import net.tordelia.moonclient.handlers.property.Property;

/**
 * An RGB colour (0xRRGGBB, no alpha); written as #RRGGBB.
 */
public class ColorProperty extends Property<Integer> {

    public ColorProperty(String name, int rgb) {
        // No validator, so any int is stored, top byte included.
        super(name, rgb, null);
    }

    @Override
    public String formatValue() {
        // The mask drops the top byte, so 0xFF3B82F6 is written as #3B82F6.
        return String.format("#%06X", getValue() & 0xFFFFFF);
    }

    @Override
    public boolean parseString(String string) {
        String s = string.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        // Exactly six digits: short forms and eight-digit ARGB text are refused.
        if (s.length() != 6) {
            return false;
        }
        try {
            return setValue(Integer.parseInt(s, 16));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
