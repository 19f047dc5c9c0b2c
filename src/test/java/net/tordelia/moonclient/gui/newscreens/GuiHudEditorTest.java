/*
 * Drags HUD module boxes in the HUD editor: moving one by its body, scaling it by its bottom-right
 * corner, and checking that only the top one of two overlapping boxes moves. Positions and scales
 * are module values shared with the rest of the run, so finally writes back fixed values and
 * disables the modules.
 */
package net.tordelia.moonclient.gui.newscreens;

import static org.junit.Assert.assertEquals;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.modules.CPS;
import net.tordelia.moonclient.module.modules.FpsCounter;
import net.tordelia.moonclient.module.modules.TickCounter;
import org.junit.Test;

public class GuiHudEditorTest {

    @Test
    public void draggingAModulesBoxMovesItAndDraggingItsCornerScalesIt() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        TestGame.assumeDisplay();
        TickCounter counter = Moon.moduleManager.getModule(TickCounter.class);
        counter.setEnabled(true);
        try {
            mc.func_147108_a(new GuiHudEditor());
            GuiHudEditor editor = (GuiHudEditor) mc.field_71462_r;
            TestGame.tick(1); // a frame sizes the boxes
            int x = counter.getX(), y = counter.getY();

            // Grabbed 2px right and 1px down inside the box and moved 30 left and 20 down, the box
            // moves by the same (-30, +20), keeping the offset from the grab point.
            TestGame.drag(editor, x + 2, y + 1, x - 28, y + 21);
            assertEquals(x - 30, counter.getX());
            assertEquals(y + 20, counter.getY());

            // The box is the text's size times the scale; its bottom-right corner is the handle.
            x = counter.getX();
            y = counter.getY();
            float scale = counter.getScale();
            // Width and height are unscaled, and each is truncated to int after scaling; (right -
            // 1, bottom - 1) is the last pixel inside the box.
            int right = x + (int) (counter.getWidth() * scale);
            int bottom = y + (int) (counter.getHeight() * scale);
            // Dragging the corner 50px to the right is expected to add 0.5 to the scale and leave
            // x unchanged.
            TestGame.drag(editor, right - 1, bottom - 1, right + 49, bottom - 1);
            assertEquals(scale + 0.5F, counter.getScale(), 0.001F);
            assertEquals(x, counter.getX());
        } finally {
            mc.func_147108_a(null);
            // Fixed values are written back, not the ones read at the start.
            counter.posX.setValue(366);
            counter.posY.setValue(10);
            counter.scale.setValue(0.5F);
            counter.setEnabled(false);
        }
    }

    @Test
    public void onlyTheTopBoxOfTwoAtOneSpotIsDragged() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        FpsCounter fps = Moon.moduleManager.getModule(FpsCounter.class);
        CPS cps = Moon.moduleManager.getModule(CPS.class);
        fps.setEnabled(true);
        cps.setEnabled(true);
        try {
            // Both start at (250, 5); CPS is drawn after FPS, so it lies on top.
            mc.func_147108_a(new GuiHudEditor());
            TestGame.tick(1);
            // The press at (252, 6) is inside both boxes; the drag of (+30, +40) must move only
            // CPS, to x 280, and leave FPS at (250, 5).
            TestGame.drag(mc.field_71462_r, 252, 6, 282, 46);
            assertEquals(280, cps.getX());
            assertEquals(250, fps.getX());
            assertEquals(5, fps.getY());
        } finally {
            mc.func_147108_a(null);
            // Only CPS was moved, so only its position is written back before both modules are
            // disabled.
            cps.posX.setValue(250);
            cps.posY.setValue(5);
            fps.setEnabled(false);
            cps.setEnabled(false);
        }
    }
}
