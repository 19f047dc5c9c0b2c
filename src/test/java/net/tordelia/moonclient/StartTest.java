/*
 * Starts the shared game with a prepared profile and checks the mod's state after start-up, the
 * config save on exit in a separate process, the title-screen replacement and the way back to it,
 * and key binds driven by real X input. The static mc comes from TestGame.start, which runs the
 * setup lambda only if no earlier class in the same JVM started the game. If another class started
 * it first, the pvp profile is never written.
 */
package net.tordelia.moonclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.tordelia.moonclient.gui.GuiBlankMainMenu;
import net.tordelia.moonclient.gui.GuiMenuWrapper;
import net.tordelia.moonclient.gui.ui.ClickGui;
import net.tordelia.moonclient.handlers.GuiOverrideHandler;
import net.tordelia.moonclient.module.modules.DefaultSkins;
import net.tordelia.moonclient.module.modules.GuiModule;
import net.tordelia.moonclient.module.modules.HideNameTag;
import net.tordelia.moonclient.module.modules.Ping;
import net.tordelia.moonclient.module.modules.TickCounter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class StartTest {

    /**
     * Shared by every test in the class and set once in start.
     */
    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        // A profile "pvp" is active and turns Ping on and binds TickCounter to K.
        mc = TestGame.start(() -> {
            // Written after TestGame.start has deleted the config folder. active.txt names the
            // profile and pvp.json holds per-module state and keys.
            File dir = new File("config/MoonClient");
            dir.mkdirs();
            Files.write(new File(dir, "active.txt").toPath(), "pvp\n".getBytes(StandardCharsets.UTF_8));
            Files.write(new File(dir, "pvp.json").toPath(),
                    "{\"Ping\":{\"enabled\":true},\"TickCounter\":{\"key\":37}}".getBytes(StandardCharsets.UTF_8));
        });
    }

    @Test
    public void theModStartsWithItsModulesTheActiveConfigAndItsVersion() {
        // 59 is the exact number of registered modules, so adding or removing a module changes it.
        // The identity check shows the manager holds DefaultSkins.INSTANCE itself.
        assertEquals(59, Moon.moduleManager.modules.size());
        assertTrue(Moon.moduleManager.modules.containsKey(HideNameTag.class));
        assertTrue(DefaultSkins.INSTANCE == Moon.moduleManager.modules.get(DefaultSkins.class));
        assertTrue(Moon.moduleManager.getModule(Ping.class).isEnabled());
        assertEquals(Keyboard.KEY_K, Moon.moduleManager.getModule(TickCounter.class).getKey());
        assertEquals("1.0", Moon.version);
    }

    @Test
    public void theActiveConfigIsSavedAtExit() throws Exception {
        // A second game in its own process, ended by the end of its standard input.
        File dir = Files.createTempDirectory("exit").toFile();
        // The child reuses this JVM's class path and native library path, so it runs the same
        // code. Its temp working directory gives it its own config folder, and its output goes to
        // out.txt instead of a pipe.
        Process game = new ProcessBuilder("java", "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        // Closing stdin is what ends the child game, so waitFor must see exit code 0 before the
        // saved profile is read.
        game.getOutputStream().close();
        assertEquals(0, game.waitFor());
        // In a fresh directory the test expects the saved profile to be default.json.
        String saved = new String(Files.readAllBytes(new File(dir, "config/MoonClient/default.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("\"TickCounter\""));
    }

    @Test
    public void theTitleScreenIsReplacedUntilVanillaMenuIsChosenAndEnableModdedUiLeadsBack() throws Exception {
        mc.func_147108_a(new GuiMainMenu());
        assertTrue(mc.field_71462_r instanceof GuiBlankMainMenu);
        // press goes through the screen's own mouse handlers, so these asserts check what the
        // mod's buttons do to overrideEnabled and mc.field_71462_r.
        TestGame.press(mc.field_71462_r, "Vanilla Menu");
        try {
            assertFalse(GuiOverrideHandler.overrideEnabled);
            assertTrue(mc.field_71462_r instanceof GuiMenuWrapper);
            TestGame.press(mc.field_71462_r, "Enable Modded UI");
            assertTrue(GuiOverrideHandler.overrideEnabled);
            assertTrue(mc.field_71462_r instanceof GuiBlankMainMenu);

            // The wrapped title screen's own Singleplayer, pressed in the wrapper, enters the world.
            Object world = mc.field_71441_e;
            // world was captured before these presses, so assertNotSame proves Singleplayer made a
            // new world rather than finding one left by an earlier test.
            TestGame.press(mc.field_71462_r, "Vanilla Menu");
            TestGame.press(mc.field_71462_r, "Singleplayer");
            assertNotNull(mc.field_71441_e);
            assertNotSame(world, mc.field_71441_e);
            assertNull(mc.field_71462_r);
        } finally {
            // overrideEnabled is static state shared with later tests, so it is restored even when
            // an assertion fails.
            GuiOverrideHandler.overrideEnabled = true;
        }
    }

    @Test
    public void aModulesKeyTogglesItAndTheGuiBindKeyOpensTheClickGui() throws Exception {
        // Without an LWJGL display the test is skipped, not failed. The xdotool calls also need an
        // X server showing the game window.
        TestGame.assumeDisplay();
        TestGame.startInWorld();
        TickCounter counter = Moon.moduleManager.getModule(TickCounter.class);
        boolean before = counter.isEnabled();
        TestGame.focus();
        // Real keys reach the mod only through the game's own input polling, hence the two ticks.
        // The result is compared with before because earlier tests may have left TickCounter on or
        // off.
        TestGame.xdotool("key", "k");
        TestGame.tick(2);
        assertEquals(!before, counter.isEnabled());

        // The bind is asserted first, so a wrong key is reported apart from a screen that fails to
        // open.
        assertEquals(Keyboard.KEY_RSHIFT, Moon.moduleManager.getModule(GuiModule.class).getKey());
        TestGame.xdotool("key", "Shift_R");
        TestGame.tick(2);
        assertTrue(mc.field_71462_r instanceof ClickGui);
    }
}
