/*
 * Adds a module whose button property calls openScreen to show a TestGuiWindowScreen, unless one
 * is already open.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.newscreens.TestGuiWindowScreen;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.module.Module;

public class TestGuiWindow extends Module {

	public final ButtonProperty openWindow = new ButtonProperty("open-window", this::openScreen);

	public TestGuiWindow() {
		super("TestGuiWindow", false);
	}

	public void openScreen() {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc == null) return;
		// Returns early so that clicking again does not replace an open window with a fresh
		// instance.
		if (mc.field_71462_r instanceof TestGuiWindowScreen) return;
		mc.func_147108_a(new TestGuiWindowScreen());
	}

}
