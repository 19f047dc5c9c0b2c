/*
 * Module holding two ARGB colors and a players-only flag for name tags, with methods that open the
 * shared picker on each color and return the current values.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;

public class NameTags extends Module {

    public final BooleanProperty playersOnly = new BooleanProperty("players-only", true);

    public final PickerOnlyColorPropertyALPHA nameColor =
            new PickerOnlyColorPropertyALPHA("name-color", 0xFFFFFFFF);

    /**
     * Default background is black with alpha 0x40, while the name defaults to opaque white.
     */
    public final PickerOnlyColorPropertyALPHA backgroundColor =
            new PickerOnlyColorPropertyALPHA("bg-color", 0x40000000);

    public NameTags() {
        super("NameTags", false);
    }

    public void openNameColorPicker() {
        ColorPickerALPHA.open(nameColor);
    }

    public void openBackgroundColorPicker() {
        ColorPickerALPHA.open(backgroundColor);
    }

    public int getNameARGB() {
        return nameColor.getValue();
    }

    public int getBackgroundARGB() {
        return backgroundColor.getValue();
    }

    @Override
    public String[] getSuffix() {
        // Formats each color as eight uppercase hex digits, alpha first, so the default background
        // shows as BG:40000000.
        return new String[]{
                String.format("N:%08X", nameColor.getValue()),
                String.format("BG:%08X", backgroundColor.getValue())
        };
    }
}
