/*
 * Holds four ARGB color properties, named for a slider's background, idle fill, dragged fill and
 * text. Each is paired with a ButtonProperty whose method opens ColorPickerALPHA on that color.
 * Other code reaches the instance through the static INSTANCE field and reads the colors through
 * the get...ARGB methods, while use() reports whether the module is enabled.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;

public class SliderColors extends Module {
    public static SliderColors INSTANCE;

    // Colors (with alpha, used as ARGB ints)
    public final PickerOnlyColorPropertyALPHA trackColor;
    public final ButtonProperty trackColorButton;

    public final PickerOnlyColorPropertyALPHA fillIdleColor;
    public final ButtonProperty fillIdleColorButton;

    public final PickerOnlyColorPropertyALPHA fillDragColor;
    public final ButtonProperty fillDragColorButton;

    public final PickerOnlyColorPropertyALPHA textColor;
    public final ButtonProperty textColorButton;

    public SliderColors() {
        super("SliderColors", true);
        // INSTANCE is published before the fields below are assigned, so anything reading it
        // during construction would see null properties.
        INSTANCE = this;
        // Every default has alpha FF, so the colors start fully opaque, and each button reuses its
        // color's label as its own name.
        trackColor =
                new PickerOnlyColorPropertyALPHA("BackGround", 0xFF000000);
        trackColorButton =
                new ButtonProperty("BackGround", this::openTrackPicker);

        fillIdleColor =
                new PickerOnlyColorPropertyALPHA("ForeGround", 0xFF464646);
        fillIdleColorButton =
                new ButtonProperty("ForeGround", this::openFillIdlePicker);

        fillDragColor =
                new PickerOnlyColorPropertyALPHA("ForeGround Selected", 0xFFFFFFFF);
        fillDragColorButton =
                new ButtonProperty("ForeGround Selected", this::openFillDragPicker);

        textColor =
                new PickerOnlyColorPropertyALPHA("TextColor", 0xFFFFFFFF);
        textColorButton =
                new ButtonProperty("TextColor", this::openTextPicker);
    }

    public void openTrackPicker() { ColorPickerALPHA.open(trackColor); }
    public void openFillIdlePicker() { ColorPickerALPHA.open(fillIdleColor); }
    public void openFillDragPicker() { ColorPickerALPHA.open(fillDragColor); }
    public void openTextPicker() { ColorPickerALPHA.open(textColor); }

    public boolean use() { return this.isEnabled(); }

    // Expose as int ARGB for the renderer
    public int getTrackARGB() { return trackColor.getValue(); }
    public int getFillIdleARGB() { return fillIdleColor.getValue(); }
    public int getFillDragARGB() { return fillDragColor.getValue(); }
    public int getTextARGB() { return textColor.getValue(); }

    @Override
    public String[] getSuffix() 
    {
    	// Shows the idle fill as # plus eight hex digits, alpha first, so the default gives
    	// "#FF464646".
    	return new String[] { String.format("#%08X", fillIdleColor.getValue()) };

    }
}
