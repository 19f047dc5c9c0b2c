/*
 * A color property whose default keeps only the RGB bits (0x80FF0000 becomes 0xFF0000) and which
 * always reports itself as not visible.
 */
package net.tordelia.moonclient.misc.colorstructure;

import net.tordelia.moonclient.handlers.property.properties.ColorProperty;

public class PickerOnlyColorProperty extends ColorProperty {

    public PickerOnlyColorProperty(String name, int defaultColor) {
        super(name, defaultColor & 0xFFFFFF);
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
