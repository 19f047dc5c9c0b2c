/*
 * A toggle module that other code can reach through the static INSTANCE; shouldLock is true only
 * while the module is enabled and LockInventory is set.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.Module;

public class InventoryLock extends Module {
    public static InventoryLock INSTANCE;

		    private final BooleanProperty LockInventory = new BooleanProperty("LockInventory", true);

    public InventoryLock() {
        super("InventoryLock", true);
        INSTANCE = this;
    }

    public boolean shouldLock() {
        return this.isEnabled() && this.LockInventory.getValue();
    }

}
