/*
 * Row for a colour with alpha: PropertyComponent calls click, and only a left click hands the
 * property to ColorPickerALPHA, which does the editing; other buttons do nothing.
 */
package net.tordelia.moonclient.gui.ui.components;

import net.tordelia.moonclient.handlers.property.properties.ColorPropertyALPHA;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;

/**
 * Shows the colour as #AARRGGBB; a left click opens the alpha picker on it.
 */
public class ColorALPHAComponent extends PropertyComponent<ColorPropertyALPHA> {

    public ColorALPHAComponent(ColorPropertyALPHA property, ModuleComponent parentModule, int offsetY) {
        super(property, parentModule, offsetY);
    }

    @Override
    protected void click(int button) {
        if (button == 0) {
            ColorPickerALPHA.open(property);
        }
    }
}
