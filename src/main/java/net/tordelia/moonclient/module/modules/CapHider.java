/*
 * Exposes one helmet-hiding flag, reachable through the static INSTANCE set by the latest
 * constructor call.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.Module;

/**
 * Simple module for hiding player head armor (caps).
 */
public class CapHider extends Module {
    public static CapHider INSTANCE;

    private final BooleanProperty hideHelmet = new BooleanProperty("Hide Helmet", true);

    public CapHider() {
        super("CapHider", true);
        INSTANCE = this;
    }

    public static CapHider get() {
        return INSTANCE;
    }

    /**
     * True only while the module is enabled and the flag is set.
     */
    public boolean shouldHideHelmet() {
        return this.isEnabled() && hideHelmet.getValue();
    }
}
