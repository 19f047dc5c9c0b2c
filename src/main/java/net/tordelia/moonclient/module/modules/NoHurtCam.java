package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.PercentProperty;
import net.tordelia.moonclient.module.Module;

/**
 * While on, the hurt camera tilt is scaled to the multiplier percentage, which defaults to 0 (no
 * tilt).
 */
public class NoHurtCam extends Module {

    public final DescProperty desc = new DescProperty("desc", "&7Allows you to change how bad getting hit feels!");

    public final PercentProperty multiplier = new PercentProperty("multiplier", Integer.valueOf(0));

    public NoHurtCam() {
        super("NoHurtCam", true, true);
    }
}
