/*
 * Declares a module that holds only a description, registered under the name "FullBright" just
 * like FullBright, with INSTANCE set to the latest constructed one.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

public class FullBrightPlus extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7Makes everything brighter!");
    public static FullBrightPlus INSTANCE;

    public FullBrightPlus() {
        super("FullBright", false);
        INSTANCE = this;
    }
}
