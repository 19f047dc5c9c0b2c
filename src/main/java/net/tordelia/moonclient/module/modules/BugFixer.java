/*
 * Holds settings for making mouse side buttons act on hotbar slots inside inventory screens, and
 * exposes them as clamped values.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.module.Module;

public class BugFixer extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7A small mod to help in-inventory side buttons to work!.");

    public final BooleanProperty guiHotbarSideButtons = new BooleanProperty("gui-hotbar-side-buttons", Boolean.valueOf(true));
    public final IntProperty mouseSwapButton = new IntProperty("mouse-swap-button", Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(8));
    public final IntProperty mouseSwapHotbarSlot = new IntProperty("mouse-swap-hotbar-slot", Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(9));

    public BugFixer() {
        super("BugFixer", false);
    }

    public boolean shouldFixGuiHotbarSideButtons() {
        return isEnabled() && guiHotbarSideButtons.getValue().booleanValue();
    }

    /**
     * Clamps to 0..8, the same bounds the property is declared with, so a stored 12 returns 8.
     */
    public int getSwapButton() {
        int b = mouseSwapButton.getValue().intValue();
        if (b < 0) {
            b = 0;
        }
        if (b > 8) {
            b = 8;
        }
        return b;
    }

    /**
     * Turns the 1-based slot setting into a 0-based index after clamping to 1..9. The default 2
     * gives 1, a stored 0 gives 0, and a stored 10 gives 8.
     */
    public int getHotbarIndex() {
        int slot = mouseSwapHotbarSlot.getValue().intValue();
        if (slot < 1) {
            slot = 1;
        }
        if (slot > 9) {
            slot = 9;
        }
        return slot - 1;
    }
}
