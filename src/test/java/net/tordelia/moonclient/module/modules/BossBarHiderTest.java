/*
 * Checks that BossBarHider cancels the boss-health overlay event. It does this by listening on the
 * Forge bus itself and recording, once per frame, whether that event arrived cancelled. The test
 * runs one frame with the module as it starts and one with it off. It then re-enables the module
 * and unregisters the listener in a finally, so later tests see the module on and no leftover
 * listener.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import org.junit.Test;

public class BossBarHiderTest {

    /** Whether each frame's boss bar was cancelled, seen last on the bus as the game would. */
    private final List<Boolean> cancelled = new ArrayList<>();

    /**
     * Lowest priority runs this after every other handler. receiveCanceled lets it see events that
     * were already cancelled; without it, cancelled frames would never be recorded.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onBossBar(RenderGameOverlayEvent.Pre event) {
        if (event.type == RenderGameOverlayEvent.ElementType.BOSSHEALTH) cancelled.add(event.isCanceled());
    }

    @Test
    public void theBossBarIsNotDrawnWhileHideBossBarIsOn() throws Exception {
        TestGame.startInWorld();
        BossBarHider hider = Moon.moduleManager.getModule(BossBarHider.class);
        MinecraftForge.EVENT_BUS.register(this);
        try {
            TestGame.tick(1);
            hider.setEnabled(false);
            TestGame.tick(1);
        } finally {
            hider.setEnabled(true);
            MinecraftForge.EVENT_BUS.unregister(this);
        }
        // One entry per frame: true for the first frame, cancelled while enabled, and false for
        // the frame after disabling. An extra or missing frame changes the list and fails.
        assertEquals(Arrays.asList(true, false), cancelled);
    }
}
