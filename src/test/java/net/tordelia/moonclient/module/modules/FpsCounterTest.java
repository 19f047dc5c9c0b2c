/*
 * Checks that FpsCounter draws the value of Minecraft.func_175610_ah() as text in each frame while
 * enabled and stops once disabled, reading the strings collected in mc.field_71466_p.drawn.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import org.junit.Test;

public class FpsCounterTest {

    @Test
    public void theFpsIsDrawnInEachFrameWhileEnabled() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        FpsCounter fps = Moon.moduleManager.getModule(FpsCounter.class);
        fps.setEnabled(true);
        try {
            TestGame.tick(1);
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains(String.valueOf(Minecraft.func_175610_ah())));
        } finally {
            fps.setEnabled(false);
        }
        // drawn reflects the last frame, so a fresh frame is needed after disabling before the
        // number can be expected gone.
        TestGame.tick(1);
        assertFalse(mc.field_71466_p.drawn.contains(String.valueOf(Minecraft.func_175610_ah())));
    }
}
