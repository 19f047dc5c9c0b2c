/*
 * Holds the settings for a visual effect on right-clicking with an empty hand: a flag that limits
 * it to right clicks, three position offsets and three rotation angles. Other code finds the one
 * registered instance through the static lookup and reads these properties directly. The suffix
 * sums up the current values.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.Module;

public class HandBlock extends Module {
	
	public final DescProperty desc = new DescProperty("desc", 		 "&7adds Visual FeedBack to right clicking with your fist!.");
	public final BooleanProperty rcOnly = new BooleanProperty("Only RMB", true);
	public final FloatProperty x = new FloatProperty("x",     -0.2F,-2.0F, 2.0F);
	public final FloatProperty y = new FloatProperty("y",     -0.40F, -2.0F, 2.0F);
	public final FloatProperty z = new FloatProperty("z",      0.02F, -2.0F, 2.0F);
	public final FloatProperty yaw   = new FloatProperty("yaw",    12.9F, -180.0F, 180.0F);
	public final FloatProperty pitch = new FloatProperty("pitch",  0.0F, -180.0F, 180.0F);
	public final FloatProperty roll  = new FloatProperty("roll",   38.6F, -180.0F, 180.0F);
	public HandBlock() {
		super("HandBlock", true);
	}
	
	/**
	 * Returns null until the module manager exists. The lookup is keyed by class and cast to this
	 * type.
	 */
	public static HandBlock get() { if (Moon.moduleManager == null) { return null; } return (HandBlock)Moon.moduleManager.modules.get(HandBlock.class); }
	public static boolean isOn() {
		// Treats a missing instance as off, so callers need no null check.
		HandBlock m = get(); return m!=null&&m . isEnabled(); }

	@Override
	public String[] getSuffix() {
		// Translations use two decimals and rotations one. With the defaults this gives "RC",
		// "T:-0.20 -0.40 0.02" and "R:12.9 0.0 38.6".
		return new String[] {rcOnly.getValue()?"RC":"ALWAYS",String.format("T:%.2f %.2f %.2f", x.getValue(),y.getValue(),z.getValue()) , String.format("R:%.1f %.1f %.1f",yaw.getValue(),pitch.getValue(),roll.getValue())};
	}
}
