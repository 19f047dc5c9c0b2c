/*
 * On each PRE tick this reads holdKey and decides whether a snap is active: it is active while the
 * key is held, or it flips on each fresh press when toggle is set. When a snap begins it saves
 * mc.field_71474_y.field_74320_O. On every active tick it forces that field to 2 with frontView
 * on, or to 1 otherwise, and it writes the saved value back when the snap ends or the module is
 * disabled.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.types.EventType;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Keyboard;

public class SnapLook extends Module {
	public final DescProperty desc = new DescProperty(
			"desc", "&7allows you to skip to whatever view you want without needing to go through all of them!");
	private static final Minecraft mc = Minecraft.func_71410_x();
	public final KeyProperty holdKey = new KeyProperty("hold-key", Keyboard.KEY_LCONTROL);
	public final BooleanProperty frontView = new BooleanProperty("front-view", false);
	public final BooleanProperty toggle = new BooleanProperty("toggle", false);

	private boolean active;
	private boolean lastKeyState;

	private int previousView = 0;
	private boolean wasActive;

	public SnapLook() {
		super("SnapLook", false);
	}

	@EventTarget
	public void onTick(TickEvent event) {
		if (event.getType() != EventType.PRE)
			return;
		if (!this.isEnabled())
			return;
		if (mc.field_71439_g == null)
			return;

		boolean pressed = Keyboard.isKeyDown(holdKey.getValue());

		if (toggle.getValue()) {
			// Only the press edge counts. lastKeyState stays true while the key is down, so
			// holding it flips active once, not every tick.
			if (pressed && !lastKeyState) {
				active = !active;
			}
		} else {
			active = pressed;
		}

		lastKeyState = pressed;

		// Saving only on the inactive-to-active edge keeps the forced value from overwriting the
		// saved one on later ticks. For example, 0 is saved, 1 is forced, then 0 is restored on
		// release.
		if (active && !wasActive) {
			previousView = mc.field_71474_y.field_74320_O;
		}

		if (active) {
			mc.field_71474_y.field_74320_O = frontView.getValue() ? 2 : 1;
		}

		if (!active && wasActive) {
			mc.field_71474_y.field_74320_O = previousView;
		}

		wasActive = active;
	}

	@Override
	public void onDisabled() {
		// Clearing these makes a re-enable start unsnapped, and toggle mode then needs a fresh
		// press. The view is restored only when a snap had overridden it.
		boolean wasSnapped = active || wasActive;
		active = false;
		wasActive = false;
		lastKeyState = false;
		if (mc.field_71439_g != null && wasSnapped) {
			mc.field_71474_y.field_74320_O = previousView;
		}
	}
}
