/*
 * Drives the alpha colour picker opened by the Keystrokes background button. Typing into its hex
 * field sets the colour property at once, Return applies it and shows a confirmation, and the
 * colour is saved to a JSON cache in the directory held in mc.field_71412_D, which a later opening
 * starts from. The cache file is deleted first so the first opening starts from the property's own
 * value, and the property and screen are reset in finally.
 */
package net.tordelia.moonclient.misc.colorstructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.modules.Keystrokes;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * The picker at 427x240: its window (360x220) sits at (33, 10), which puts the hex field at
 * (51, 96), 70x14.
 */
public class GuiColorPickerALPHATest {

    @Test
    public void aTypedHexValueSetsThePropertyAndIsRememberedForTheNextOpening() throws Exception {
        Minecraft mc = TestGame.start();
        TestGame.assumeDisplay();
        Keystrokes keystrokes = Moon.moduleManager.getModule(Keystrokes.class);
        int before = keystrokes.bgColor.getValue();
        File cache = new File(mc.field_71412_D, "myau_colorpicker_cache.json");
        cache.delete();
        try {
            keystrokes.bgButton.press(); // "bg-picker"
            assertTrue(mc.field_71462_r instanceof GuiColorPickerALPHA);
            GuiColorPickerALPHA picker = (GuiColorPickerALPHA) mc.field_71462_r;
            TestGame.click(picker, 60, 100, 0); // focuses the hex field
            for (int i = 0; i < 9; i++) {
                TestGame.key(picker, '\b', Keyboard.KEY_BACK); // "#66000000" erased
            }
            TestGame.type(picker, "80FF800");
            // Two left arrows put the caret between 80FF8 and the final 00.
            TestGame.key(picker, '\0', Keyboard.KEY_LEFT);
            TestGame.key(picker, '\0', Keyboard.KEY_LEFT);
            // The tick checks that the caret keeps its position across a frame.
            TestGame.tick(1); // the caret stays where it was moved across frames
            TestGame.type(picker, "8");
            // Inserting 8 there gives eight digits, 80FF8800, which is applied before Return is
            // pressed.
            assertEquals(0x80FF8800, (int) keystrokes.bgColor.getValue());
            TestGame.key(picker, '\r', Keyboard.KEY_RETURN);
            TestGame.tick(1);
            assertTrue(mc.field_71466_p.drawn.contains("Applied #80FF8800"));

            String saved = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
            // The cache key pairs the property type with its name, and the value is written as a
            // signed decimal int, so 0x80FF8800 appears as -2130737152.
            assertTrue(saved, saved.contains("\"ColorPropertyALPHA:bg-color\": " + 0x80FF8800));

            // Opened again, the picker starts from the remembered colour, not the property's.
            keystrokes.bgColor.setValue(before);
            keystrokes.bgButton.press();
            // The screen is read from the game again because the button press opened a new picker.
            TestGame.key(mc.field_71462_r, '\r', Keyboard.KEY_RETURN); // applies the field as shown
            assertEquals(0x80FF8800, (int) keystrokes.bgColor.getValue());
        } finally {
            keystrokes.bgColor.setValue(before);
            mc.func_147108_a(null);
        }
    }
}
