/*
 * Enters a world once, then checks each popup by ticking and reading the font renderer's drawn
 * list, which Main.runTick clears before drawing each frame, so an assertion sees only the last
 * frame's strings.
 */
package net.tordelia.moonclient.util.notification;

import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.modules.TickCounter;
import org.junit.BeforeClass;
import org.junit.Test;

/** Module Notifications: popups drawn on the overlay for module toggles and shop purchases. */
public class NotificationsTest {

    static Minecraft mc;

    @BeforeClass
    public static void enterWorld() throws Exception {
        mc = TestGame.startInWorld();
        TestGame.tick(1); // the first frame in a world records the module states
    }

    @Test
    public void togglingAModuleShowsAPopup() throws Exception {
        TickCounter counter = Moon.moduleManager.getModule(TickCounter.class);
        counter.setEnabled(true);
        try {
            TestGame.tick(2);
            // Passing the list as the message makes a failure print everything that was drawn.
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("\u00a7aEnabled\u00a7r: TickCounter"));
        } finally {
            // Turned off in finally so the other test starts with it disabled even when this check
            // fails.
            counter.setEnabled(false);
        }
    }

    @Test
    public void aShopPurchaseInChatShowsAPopup() throws Exception {
        Main.receiveChat("\u00a7aYou purchased \u00a76Iron Sword!");
        TestGame.tick(1);
        assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("Bought: Iron Sword"));
    }
}
