/*
 * Clicks each dock icon, and then the divider, of the overlay over the HUD editor and checks which
 * screen each click opens. Every click starts from a fresh GuiHudEditor. drawOnTop is called
 * before handleClick in the order the class comment gives, so each click is tested against a dock
 * drawn at the current width and height.
 */
package net.tordelia.moonclient.gui.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.gui.newscreens.GuiConfigManagerScreen;
import net.tordelia.moonclient.gui.newscreens.GuiCustomScreen;
import net.tordelia.moonclient.gui.newscreens.GuiDockSettings;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.GuiSimpleWindow;
import org.junit.Test;

public class DockOverlayTest {

    /**
     * In the game MixinGuiScreenDockNewscreensOnly draws the dock at the end of a newscreens
     * screen's drawScreen and hands it the screen's clicks first; the stand-in applies no mixins,
     * so the test makes those two calls as the mixin does.
     */
    @Test
    public void eachDockIconOpensItsAppAndTheDividerOpensDockSettings() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        TestGame.assumeDisplay();
        try {
            // Four 18px icons with 4+1+4px gaps, centred in a bar 2px above the bottom edge.
            Class<?>[] apps = {GuiSimpleWindow.class, GuiCustomScreen.class, GuiConfigManagerScreen.class, GuiHudEditor.class};
            for (int i = 0; i < apps.length; i++) {
                GuiScreen screen = openHudEditor(mc);
                int w = screen.field_146294_l, h = screen.field_146295_m;
                DockOverlay.get().drawOnTop(w, h, 0, 0);
                // The bar is 4*18 + 3*9 + 32 = 131px wide, so its left edge is w/2 - 65 and the
                // first icon starts 16px in; e.g. w = 427 gives 213 - 65 + 16 = 164.
                int firstIconX = w / 2 - (4 * 18 + 3 * 9 + 32) / 2 + 16;
                // Icons step 27px, 18 wide plus a 9px gap, so +9 hits an icon's middle, and h - 15
                // lies inside the bar. handleClick must report the click as taken.
                assertTrue(DockOverlay.get().handleClick(w, h, firstIconX + i * 27 + 9, h - 15, 0));
                assertEquals(apps[i], mc.field_71462_r.getClass());
                TestGame.tick(1);
            }

            GuiScreen screen = openHudEditor(mc);
            int w = screen.field_146294_l, h = screen.field_146295_m;
            // The divider lies after three icons and two gaps, 4px on from the third icon's right
            // edge; with w = 427 that is 164 + 54 + 18 + 4 = 240.
            int dividerX = w / 2 - (4 * 18 + 3 * 9 + 32) / 2 + 16 + 3 * 18 + 2 * 9 + 4;
            assertTrue(DockOverlay.get().handleClick(w, h, dividerX, h - 15, 0));
            assertEquals(GuiDockSettings.class, mc.field_71462_r.getClass());
        } finally {
            // Closes whatever screen is open, so later tests don't start inside a dock app.
            mc.func_147108_a(null);
        }
    }

    private static GuiScreen openHudEditor(Minecraft mc) {
        mc.func_147108_a(new GuiHudEditor());
        return mc.field_71462_r;
    }
}
