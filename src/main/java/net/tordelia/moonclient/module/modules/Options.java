/*
 * Holds one toggle, default true, and reports it through shouldHideThirdPersonCrosshair, which
 * returns true only while the module is also enabled.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.Module;

public class Options extends Module {

    public final BooleanProperty hideCrosshairThirdPerson = new BooleanProperty("hide-3rd-crosshair", Boolean.valueOf(true));

    public Options() {
        super("Options", true);
    }

    public boolean shouldHideThirdPersonCrosshair() {
        return this.isEnabled() && this.hideCrosshairThirdPerson.getValue().booleanValue();
    }
}
