/*
 * Declares a module named HideNameTag with no settings, passing false to the base constructor.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.module.Module;

public class HideNameTag extends Module {
	
	public HideNameTag() {
		super("HideNameTag", false);
	}
}
