/*
 * Drives the config screens with clicks at fixed points in a 427x240 window, laid out as the class
 * comment gives, so another size or layout breaks the clicks. The screens are opened by setting
 * the Configs module's open value. The test creates a profile by typing a name, saves and loads a
 * Keystrokes property through it, deletes it, and checks that default can't be deleted. Chat lines
 * come from captured standard output passed through EnumChatFormatting.func_110646_a.
 */
package net.tordelia.moonclient.gui.newscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumChatFormatting;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.config.ConfigManager;
import net.tordelia.moonclient.module.modules.Configs;
import net.tordelia.moonclient.module.modules.Keystrokes;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * The config screens at 427x240. Manager (360x245 at (33, 0)): list rows from y 48, 22 apart;
 * New / Delete / Save / Load at x 55, 136, 217, 298 (73 wide), y 179..197. Create (340x180 at
 * (43, 30)): name field at (103, 118), 220x12; Create at (93, 170). Delete confirm (320x170 at
 * (53, 35)): Confirm at (113, 165).
 */
public class GuiConfigManagerScreenTest {

    /**
     * Falls inside the 179..197 button row; each click's x lies a few pixels inside one of the
     * four buttons.
     */
    private static final int BUTTONS_Y = 185;

    @Test
    public void configsOpenLeadsToScreensThatCreateSaveLoadAndDeleteProfiles() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        TestGame.assumeDisplay();
        Keystrokes keystrokes = Moon.moduleManager.getModule(Keystrokes.class);
        File arena = new File("config/MoonClient/Arena.json");
        try {
            Moon.moduleManager.getModule(Configs.class).open.setValue(true);
            // The manager screen is checked only after one tick, as the switch is expected on the
            // next tick.
            TestGame.tick(1);
            assertTrue(mc.field_71462_r instanceof GuiConfigManagerScreen);
            GuiConfigManagerScreen manager = (GuiConfigManagerScreen) mc.field_71462_r;

            TestGame.click(manager, 60, BUTTONS_Y, 0); // New
            assertTrue(mc.field_71462_r instanceof GuiConfigCreateScreen);
            // A click beside the name field leaves it; the empty field then shows its hint.
            TestGame.click(mc.field_71462_r, 70, 90, 0);
            TestGame.tick(1);
            // mc.field_71466_p.drawn collects the text drawn so far and doubles as the failure
            // message.
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("config name"));
            // Back in the field, the cursor stays where the arrow keys put it across frames.
            TestGame.click(mc.field_71462_r, 110, 120, 0);
            // Typing Arna and then two left arrows puts the cursor between r and n. After a tick
            // the e must land there and give Arena, which proves the cursor held its place across
            // a frame.
            TestGame.type(mc.field_71462_r, "Arna");
            TestGame.key(mc.field_71462_r, '\0', Keyboard.KEY_LEFT);
            TestGame.key(mc.field_71462_r, '\0', Keyboard.KEY_LEFT);
            TestGame.tick(1);
            TestGame.type(mc.field_71462_r, "e");
            // Create prints the file name with its .json ending, makes the new profile active,
            // writes it to active.txt and returns to the same manager instance.
            String created = chat(() -> TestGame.click(mc.field_71462_r, 100, 175, 0)); // Create
            assertTrue(created, created.contains("Created new config (Arena.json)"));
            assertTrue(arena.exists());
            assertEquals("Arena", ConfigManager.getActiveName());
            assertEquals("Arena", read(new File("config/MoonClient/active.txt")).trim());
            assertTrue(mc.field_71462_r == manager);

            // Arena is selected: Save writes the current settings into it, Load brings them back.
            keystrokes.gap.setValue(7);
            // Save and Load act on the selected profile: gap 7 must appear in Arena.json under the
            // module's name, and Load must bring back 7 after it was set to 2.
            TestGame.click(manager, 220, BUTTONS_Y, 0); // Save
            assertEquals("7", new JsonParser().parse(read(arena)).getAsJsonObject()
                    .getAsJsonObject(keystrokes.getName()).get("gap").getAsString());
            keystrokes.gap.setValue(2);
            TestGame.click(manager, 300, BUTTONS_Y, 0); // Load
            assertEquals(7, (int) keystrokes.gap.getValue());

            TestGame.click(manager, 140, BUTTONS_Y, 0); // Delete
            assertTrue(mc.field_71462_r instanceof GuiConfigDeleteConfirmScreen);
            // Confirm deletes the file and makes default active.
            String deleted = chat(() -> TestGame.click(mc.field_71462_r, 120, 170, 0)); // Confirm
            assertTrue(deleted, deleted.contains("Deleted config (Arena.json)"));
            assertFalse(arena.exists());
            assertEquals("default", ConfigManager.getActiveName());

            // The selection fell back to "default", which cannot be deleted.
            TestGame.click(manager, 140, BUTTONS_Y, 0);
            String refused = chat(() -> TestGame.click(mc.field_71462_r, 120, 170, 0));
            assertTrue(refused, refused.contains("You can't delete (default)"));
            assertTrue(mc.field_71462_r == manager);
        } finally {
            // Cleanup runs even after a failure: gap back to 2, Arena.json removed if still there,
            // default loaded and the screen closed.
            keystrokes.gap.setValue(2);
            arena.delete();
            ConfigManager.load("default");
            mc.func_147108_a(null);
        }
    }

    private static String chat(TestGame.ThrowingRunnable action) throws Exception {
        return EnumChatFormatting.func_110646_a(TestGame.output(action));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
