/*
 * Checks modules that act on ticks: Sprint keeping a key binding down, TickCounter counting ticks,
 * and Actions writing Actions-*.txt files into mc.field_71412_D. The log tests delete old log
 * files first, so the file count and contents refer to this run only. They press w with xdotool on
 * the focused window and tick so the binding sees it. Each test leaves Sprint enabled and Actions
 * disabled, the states the tests assume at start.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import org.junit.BeforeClass;
import org.junit.Test;

public class TickModulesTest {

    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        // In the world each tick polls LWJGL's Keyboard and Mouse (Zoom, ActionLog).
        mc = TestGame.startInWorld();
    }

    @Test
    public void sprintKeepsTheSprintKeyPressedUntilDisabled() throws Exception {
        Sprint sprint = Moon.moduleManager.getModule(Sprint.class);
        sprint.setEnabled(true);
        TestGame.tick(1);
        // After one tick the binding's func_151470_d reads true; after disabling it must read
        // false at once, with no tick.
        assertTrue(mc.field_71474_y.field_151444_V.func_151470_d());
        sprint.setEnabled(false);
        try {
            assertFalse(mc.field_71474_y.field_151444_V.func_151470_d());
        } finally {
            // Re-enabled, the state Sprint is assumed to start in.
            sprint.setEnabled(true);
        }
    }

    @Test
    public void tickCounterCountsTheTicksSinceItWasEnabled() throws Exception {
        TickCounter counter = Moon.moduleManager.getModule(TickCounter.class);
        // Off then on restarts the count from whatever it was.
        counter.setEnabled(false);
        counter.setEnabled(true);
        try {
            TestGame.tick(5);
            // Five ticks after enabling must show exactly 5; starting the count one tick early or
            // late would show 6 or 4.
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("Ticks: 5"));
        } finally {
            counter.setEnabled(false);
        }
    }

    @Test
    public void actionLogWritesKeyAndMovementLinesToItsFile() throws Exception {
        File dir = mc.field_71412_D;
        // Only files named Actions-*.txt are removed; the rest of the directory is left.
        File[] old = dir.listFiles((d, n) -> n.startsWith("Actions-") && n.endsWith(".txt"));
        for (File f : old) {
            f.delete();
        }
        Actions actions = Moon.moduleManager.getModule(Actions.class);
        actions.setEnabled(true);
        try {
            TestGame.focus();
            // The window takes the key at a frame's end, the binding at the next frame's input.
            TestGame.xdotool("keydown", "w");
            // Three ticks per step cover the key arriving and the binding reading it.
            TestGame.tick(3);
            TestGame.xdotool("keyup", "w");
            TestGame.tick(3);
        } finally {
            // A raw keyup again, in case the test failed with w held.
            TestGame.xdotool("keyup", "w");
            actions.setEnabled(false);
        }
        File[] files = dir.listFiles((d, n) -> n.startsWith("Actions-") && n.endsWith(".txt"));
        // One enable must produce exactly one log file.
        assertEquals(1, files.length);
        String log = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // The line expected for the press shows 0bps, slot 1 and an empty hand; the text after XYZ
        // depends on position and is not checked.
        assertTrue(log, log.contains("|Key: W <Walking> |SpeedForward: 0bps |ItemSlot: 1 |HandItem: None |XYZ: "));
        // A separate stop line must follow once w is released.
        assertTrue(log, log.contains("|KeyStop: W <Walking> "));
    }

    @Test
    public void actionLogWritesNothingWhileOff() throws Exception {
        File dir = mc.field_71412_D;
        for (File f : dir.listFiles((d, n) -> n.startsWith("Actions-") && n.endsWith(".txt"))) {
            f.delete();
        }
        // Relies on the module being off here, as the previous test leaves it.
        assertFalse(Moon.moduleManager.getModule(Actions.class).isEnabled());
        TestGame.focus();
        try {
            TestGame.xdotool("keydown", "w");
            TestGame.tick(3);
        } finally {
            TestGame.xdotool("keyup", "w");
            // Ticks after the release so no held key carries into the next test.
            TestGame.tick(3);
        }
        // No log file may be created while the module is off.
        assertEquals(0, dir.listFiles((d, n) -> n.startsWith("Actions-") && n.endsWith(".txt")).length);
    }
}
