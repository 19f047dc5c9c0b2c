/*
 * Row that cycles a ModeProperty's index through its getModes array with modular arithmetic.
 */
package net.tordelia.moonclient.gui.ui.components;

import net.tordelia.moonclient.handlers.property.properties.ModeProperty;

/**
 * A left click steps to the next mode, a right click to the previous; both wrap around.
 */
public class ModeComponent extends PropertyComponent<ModeProperty> {

    public ModeComponent(ModeProperty property, ModuleComponent parentModule, int offsetY) {
        super(property, parentModule, offsetY);
    }

    @Override
    protected void click(int button) {
        // The count is read on every click, so each step uses the current number of modes. The
        // right-click form adds count before subtracting, so the index never goes negative, since
        // Java's % keeps the sign.
        int count = property.getModes().length;
        if (button == 0) {
            property.setValue((property.getValue() + 1) % count);
        } else if (button == 1) {
            // e.g. with 6 modes, mode 0 steps back to (0 + 5) % 6 = 5, the last one.
            property.setValue((property.getValue() + count - 1) % count);
        }
    }
}
