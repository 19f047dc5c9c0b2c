/*
 * Lets chest-opening code trigger a visual sword block through VisualBlockUtil only while the
 * module is enabled and its "Chest Block" option is on. Outside code reaches the module through
 * the static INSTANCE that the constructor sets.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.util.VisualBlockUtil;

public class VisualSwordBlock extends Module {
    public static VisualSwordBlock INSTANCE;
    private final BooleanProperty chestBlock = new BooleanProperty("Chest Block", false);

    public VisualSwordBlock() {
        super("VisualSwordBlock", true);
        INSTANCE = this;
    }

    public boolean shouldVisualBlock() {
        return this.isEnabled() && chestBlock.getValue();
    }

    public void onOpenChest() {
        if (!shouldVisualBlock())
            return;

        VisualBlockUtil.triggerVisualSwordBlock();
    }

}
