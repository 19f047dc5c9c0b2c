/*
 * Declares a module, off by default, whose float properties hold lift, rotation, swing, item
 * offset, pivot and angle values for how block hitting looks in third person. Nothing in this
 * class reads them.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.Module;

public class BlockHitArm extends Module {
	public BlockHitArm() {
		// Unlike Animations, which passes true here, this module passes false to the super
		// constructor.
		super("BlockHitArm", false);
	}

	public final DescProperty desc = new DescProperty("desc", "&7A small module that changes how block hitting in third person looks!.");
	/**
	 * Each FloatProperty takes a name, a default, then two bounds. Here lift defaults to 1.0,
	 * which is also its upper bound.
	 */
	public final FloatProperty lift = new FloatProperty("lift", 1.0f, -1.0f, 1.0f);
	public final FloatProperty yawIn = new FloatProperty("yawIn", -0.7f, -1.5f, 1.5f);
	public final FloatProperty rollUp = new FloatProperty("rollUp", 0.3f, -1.5f, 1.5f);
	public final FloatProperty pitchUp = new FloatProperty("pitchUp", -0.3f, -1.5f, 1.5f);
	/**
	 * swingX is the only offset-style value with a range as wide as -2.0 to 2.0.
	 */
	public final FloatProperty swingX = new FloatProperty("swingX", -0.8f, -2.0f, 2.0f);
	public final FloatProperty swingYZ = new FloatProperty("swingYZ", 0.2f, -1.0f, 1.0f);
	public final FloatProperty itemX = new FloatProperty("itemX", -0.2f, -1.0f, 1.0f);
	public final FloatProperty itemY = new FloatProperty("itemY", 0.0f, -1.0f, 1.0f);
	public final FloatProperty itemZ = new FloatProperty("itemZ", 0.4f, -1.0f, 1.0f);
	public final FloatProperty pivotX = new FloatProperty("pivotX", 0.0f, -1.0f, 1.0f);
	public final FloatProperty pivotY = new FloatProperty("pivotY", 0.0f, -1.0f, 1.0f);
	public final FloatProperty pivotZ = new FloatProperty("pivotZ", -0.2f, -1.0f, 1.0f);
	/**
	 * The three rot values span -180 to 180, far wider than the ±1 to ±2 bounds of the other
	 * properties.
	 */
	public final FloatProperty rotX = new FloatProperty("rotX", -60.0f, -180.0f, 180.0f);
	public final FloatProperty rotY = new FloatProperty("rotY", -70.0f, -180.0f, 180.0f);
	public final FloatProperty rotZ = new FloatProperty("rotZ", 25.0f, -180.0f, 180.0f);
}
