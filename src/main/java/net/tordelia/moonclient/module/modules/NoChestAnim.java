/*
 * Declares the NoChestAnim module with a description and a snap toggle defaulting to true; no
 * behaviour is defined here, so the code that reads snap decides its effect.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

public class NoChestAnim extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7removes the enderchest/chest opening animation! (Snap makes it skip the animation and just set the lid to open)");
    public final BooleanProperty snap = new BooleanProperty("snap", Boolean.valueOf(true));

    public NoChestAnim() {
        super("NoChestAnim", true);
    }
}
