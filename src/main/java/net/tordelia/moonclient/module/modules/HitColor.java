/*
 * Stores a custom hit colour with alpha, edited through a picker opened by a button, and exposes
 * it as a packed ARGB int.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;

public class HitColor extends Module{
	public final DescProperty desc = new DescProperty("desc", "&7Allows for a custom hit color! (doesnt work with shaders/works poorly).");
	/**
	 * The default is an ARGB value: alpha 0x78 over full red.
	 */
	public final PickerOnlyColorPropertyALPHA hitColor = new PickerOnlyColorPropertyALPHA("hit-color", 0x78FF0000);
	/**
	 * The method reference makes the button open the picker on the same hitColor property.
	 */
	public final ButtonProperty hitColorButton = new ButtonProperty("hit-color-picker", this::openColorPickerALPHA);
	
	public HitColor() {
		super("HitColor", true);
	}
	public void openColorPickerALPHA() { ColorPickerALPHA.open(hitColor); }
	public int getARGB() { return hitColor.getValue(); }

	@Override
	public String[] getSuffix() { return new String[] { String.format("#%08X", hitColor.getValue())  }; }
}
