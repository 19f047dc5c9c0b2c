/*
 * Checks the custom crosshair. Its grid is read from a text file of 0/1 rows, the editor paints
 * cells by dragging and writes them to the file, and Ctrl+Z sent as real X keys undoes the last
 * cell. The prepared file counts only if this call is the first to start the game, because
 * TestGame.start runs setup only then.
 */
package net.tordelia.moonclient.gui.newscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.modules.CustomScreen;
import org.junit.Test;

public class GuiCustomScreenTest {

    /**
     * Relative to the working directory; each line is one row y and each character one column x.
     */
    private static final File FILE16 = new File("myau_crosshair_16.txt");

    @Test
    public void theCrosshairIsDrawnFromItsFileAndTheEditorPaintsSavesAndUndoes() throws Exception {
        Minecraft mc = TestGame.start(() -> {
            // A saved crosshair with one lit cell, (7, 0).
            Files.write(FILE16.toPath(), "0000000100000000\n".getBytes(StandardCharsets.UTF_8));
        });
        TestGame.startInWorld();
        TestGame.assumeDisplay();
        CustomScreen crosshair = Moon.moduleManager.getModule(CustomScreen.class);
        crosshair.setEnabled(true);
        try {
            // The drawn crosshair reads its grid from the file on its first frame.
            TestGame.tick(1);
            assertTrue(CustomCrosshairData.grid16[7][0]);

            crosshair.openScreen();
            GuiCustomScreen editor = (GuiCustomScreen) mc.field_71462_r;
            TestGame.tick(1);
            // The 420x270 window is centred (clamped to the top); the 16x16 grid of 10px cells
            // starts 59px in and 63px down.
            int startX = (editor.field_146294_l - 420) / 2 + 59;
            // E.g. on a 427x240 screen: (427 - 420)/2 + 59 = 62, and (240 - 270)/2 is negative, so
            // the clamp gives 0 + 63.
            int startY = Math.max(0, (editor.field_146295_m - 270) / 2) + 63;
            // Pressing on (3, 4) and dragging onto (4, 4) paints both.
            TestGame.drag(editor, startX + 35, startY + 45, startX + 45, startY + 45);
            assertTrue(CustomCrosshairData.grid16[3][4] && CustomCrosshairData.grid16[4][4]);
            assertEquals("0001100000000000", line(4));

            // Ctrl+Z takes back the last cell.
            TestGame.focus();
            // Control is held across separate xdotool calls with ticks in between, so the game's
            // key polling sees Ctrl down when z arrives.
            TestGame.xdotool("keydown", "Control_L");
            TestGame.tick(2);
            TestGame.xdotool("key", "z");
            TestGame.tick(2);
            TestGame.xdotool("keyup", "Control_L");
            TestGame.tick(1);
            assertTrue(CustomCrosshairData.grid16[3][4]);
            assertFalse(CustomCrosshairData.grid16[4][4]);
            assertEquals("0001000000000000", line(4));
        } finally {
            mc.func_147108_a(null);
            crosshair.setEnabled(false);
            // Removes the crosshair files of all three sizes, whether or not this test created
            // them.
            for (String size : new String[] {"16", "64", "256"}) {
                new File("myau_crosshair_" + size + ".txt").delete();
            }
        }
    }

    private static String line(int y) throws Exception {
        List<String> lines = Files.readAllLines(FILE16.toPath(), StandardCharsets.UTF_8);
        return lines.get(y);
    }
}
