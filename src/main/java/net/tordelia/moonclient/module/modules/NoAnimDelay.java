/*
 * Stores the swing settings and exposes them through getters; the two should methods return true
 * only while the module is enabled and their own toggle is on.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.module.Module;

public class NoAnimDelay extends Module {

    public final DescProperty desc = new DescProperty("desc", "&7Removes the delay between swinging animations!");
    public final BooleanProperty instantSwing = new BooleanProperty("instant-swing", Boolean.valueOf(true));

    public final BooleanProperty capAnim = new BooleanProperty("CapAnim", Boolean.valueOf(true));

    /**
     * Range 1 to 20, default 14, linked to capAnim through its getter.
     */
    public final IntProperty animCap = new IntProperty("AnimCap", Integer.valueOf(14), Integer.valueOf(1), Integer.valueOf(20), this.capAnim::getValue);

    public NoAnimDelay() {
        super("NoAnimDelay", true);
    }

    public boolean shouldInstantSwing() {
        return this.isEnabled() && this.instantSwing.getValue().booleanValue();
    }

    public boolean shouldCapAnim() {
        return this.isEnabled() && this.capAnim.getValue().booleanValue();
    }

    /**
     * Returns the stored value whatever the module or capAnim state, so callers that need the gate
     * must check shouldCapAnim first.
     */
    public int getAnimCap() {
        return this.animCap.getValue().intValue();
    }
}
