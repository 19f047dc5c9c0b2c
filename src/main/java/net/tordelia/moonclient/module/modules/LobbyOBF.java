/*
 * Module that holds one background toggle and a description, and publishes itself through a static
 * INSTANCE so other classes can read shouldRemoveBackground without a lookup.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

public class LobbyOBF extends Module {

    /**
     * Set in the constructor, so it holds the most recently constructed instance and is null
     * before any exists.
     */
    public static LobbyOBF INSTANCE;

    private BooleanProperty removeBackground = new BooleanProperty("Remove Background", false);

    public final DescProperty desc = new DescProperty(
            "desc",
            "&7Randomly Generates a username for Obfuscated players so Lobbies dont feel so boring!."
    );

    public LobbyOBF() {
        super("LobbyOBF", true);
        INSTANCE = this;
    }

    public boolean shouldRemoveBackground() {
        return removeBackground.getValue();
    }

    @Override
    public String[] getSuffix() {
        // Returns an empty suffix array.
        return new String[0];
    }

}
