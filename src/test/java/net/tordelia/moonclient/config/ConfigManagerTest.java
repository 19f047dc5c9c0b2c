/*
 * Checks profile handling against real files: saving and loading a module's property, state and
 * key, creating under a free name, refusing to delete default or rename onto it, and the order of
 * listed names. Every test starts the shared game. The After hook removes every json profile and
 * loads default, so no test sees another's files.
 */
package net.tordelia.moonclient.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.modules.Keystrokes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ConfigManagerTest {

    /**
     * Relative to the working directory, the same folder StartTest writes its profiles into.
     */
    private static final File DIR = new File("config/MoonClient");

    @Before
    public void start() throws Exception {
        TestGame.start();
    }

    /** Removes every profile this class wrote and makes "default" active again. */
    @After
    public void removeProfiles() {
        // listFiles returns null when the folder is missing, hence the empty-array fallback.
        File[] files = DIR.listFiles((d, n) -> n.endsWith(".json"));
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        // Makes default the active profile again; later tests rely on that as their starting
        // point.
        ConfigManager.load("default");
    }

    @Test
    public void aSavedConfigLoadsBackAPropertyAndAModulesStateAndKey() {
        Keystrokes keystrokes = Moon.moduleManager.getModule(Keystrokes.class);
        boolean enabled = keystrokes.isEnabled();
        int key = keystrokes.getKey();
        int gap = keystrokes.gap.getValue();
        // The three original values are read first and put back in finally, because Keystrokes
        // belongs to the game that every test shares.
        try {
            keystrokes.gap.setValue(9);
            keystrokes.setEnabled(!enabled);
            keystrokes.setKey(Keyboard.KEY_J);
            // saveTo writes the file but leaves the active profile alone, as the next assert
            // checks; only load switches it.
            ConfigManager.saveTo("roundtrip");
            assertEquals("default", ConfigManager.getActiveName());

            // The values are changed to something else before loading, so the asserts prove they
            // came back from the file.
            keystrokes.gap.setValue(3);
            keystrokes.setEnabled(enabled);
            keystrokes.setKey(0);
            ConfigManager.load("roundtrip");

            assertEquals(9, (int) keystrokes.gap.getValue());
            assertEquals(!enabled, keystrokes.isEnabled());
            assertEquals(Keyboard.KEY_J, keystrokes.getKey());
            assertEquals("roundtrip", ConfigManager.getActiveName());
        } finally {
            keystrokes.gap.setValue(gap);
            keystrokes.setEnabled(enabled);
            keystrokes.setKey(key);
        }
    }

    @Test
    public void createTakesAFreeNameAndMakesItActive() {
        ConfigManager.saveTo("pvp");
        // pvp already exists, so create takes pvp-1 and makes it active. A blank name falls back
        // to profile.
        assertEquals("pvp-1", ConfigManager.createFromCurrentAndActivate("pvp"));
        assertTrue(new File(DIR, "pvp-1.json").exists());
        assertEquals("pvp-1", ConfigManager.getActiveName());
        assertEquals("profile", ConfigManager.createFromCurrentAndActivate("  "));
        assertTrue(new File(DIR, "profile.json").exists());
    }

    @Test
    public void deleteAndRenameRefuseDefaultAndRenameKeepsAnExistingTarget() {
        ConfigManager.saveTo("default");
        ConfigManager.saveTo("a");
        ConfigManager.saveTo("b");

        // The guard on default ignores case, both for delete and on either side of rename.
        // Renaming onto the existing b is refused and leaves both files in place.
        assertFalse(ConfigManager.delete("Default"));
        assertFalse(ConfigManager.rename("default", "c"));
        assertFalse(ConfigManager.rename("a", "DEFAULT"));
        assertFalse(ConfigManager.rename("a", "b"));
        assertTrue(new File(DIR, "default.json").exists());
        assertTrue(new File(DIR, "a.json").exists());

        assertTrue(ConfigManager.rename("a", "c"));
        assertFalse(new File(DIR, "a.json").exists());
        assertTrue(ConfigManager.delete("b"));
        // After the rename and the delete only default and c remain, with default listed first.
        assertEquals(Arrays.asList("default", "c"), ConfigManager.listConfigs());
    }

    @Test
    public void listPutsDefaultFirstThenTheRestIgnoringCase() {
        ConfigManager.saveTo("b");
        ConfigManager.saveTo("Zed");
        ConfigManager.saveTo("A");
        // After default the names sort ignoring case: A, b, Zed, whereas plain string order would
        // give A, Zed, b. Saving default again does not list it twice.
        assertEquals(Arrays.asList("default", "A", "b", "Zed"), ConfigManager.listConfigs());
        ConfigManager.saveTo("default");
        assertEquals(Arrays.asList("default", "A", "b", "Zed"), ConfigManager.listConfigs());
    }
}
