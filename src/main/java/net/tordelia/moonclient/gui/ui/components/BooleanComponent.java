/*
 * Supplies only the click behaviour to PropertyComponent; any button other than the left leaves
 * the value unchanged.
 */
package net.tordelia.moonclient.gui.ui.components;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;

/**
 * A left click flips the value.
 */
public class BooleanComponent extends PropertyComponent<BooleanProperty> {

    public BooleanComponent(BooleanProperty property, ModuleComponent parentModule, int offsetY) {
        super(property, parentModule, offsetY);
    }

    @Override
    protected void click(int button) {
        if (button == 0) {
            property.setValue(!property.getValue());
        }
    }
}
