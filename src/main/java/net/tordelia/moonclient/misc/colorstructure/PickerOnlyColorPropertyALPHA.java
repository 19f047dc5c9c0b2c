/*
 * A color property that keeps the full ARGB default, alpha included, and always reports itself as
 * not visible.
 */
package net.tordelia.moonclient.misc.colorstructure;

import net.tordelia.moonclient.handlers.property.properties.ColorPropertyALPHA;

public class PickerOnlyColorPropertyALPHA extends ColorPropertyALPHA {

    public PickerOnlyColorPropertyALPHA(String name, int defaultArgb) {
        super(name, defaultArgb);
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
