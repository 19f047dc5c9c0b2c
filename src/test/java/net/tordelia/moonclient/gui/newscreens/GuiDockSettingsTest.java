/*
 * Drives the dock settings window with the mouse and checks the static DockConfig fields it
 * writes. The three fields are global, so they are saved first and restored in finally.
 */
package net.tordelia.moonclient.gui.newscreens;

import static org.junit.Assert.assertEquals;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.gui.dock.DockConfig;
import org.junit.Test;

public class GuiDockSettingsTest {

    @Test
    public void theSlidersAndTheToggleChangeTheDockConfig() throws Exception {
        Minecraft mc = TestGame.start();
        TestGame.assumeDisplay();
        float scale = DockConfig.scale, icons = DockConfig.iconTextureScale;
        boolean auto = DockConfig.autoSizeToApps;
        try {
            mc.func_147108_a(new GuiDockSettings());
            GuiDockSettings screen = (GuiDockSettings) mc.field_71462_r;
            TestGame.tick(1);
            // The 320x190 window is centred; its panel starts 12px in and 26+12px down, and the
            // 268px sliders 14px into the panel: scale at +38, icons at +82, toggle at +126.
            int sliderX = (screen.field_146294_l - 320) / 2 + 12 + 14;
            // E.g. on a 427-wide screen the sliders start at (427 - 320)/2 + 26 = 53 + 26 = 79.
            int panelY = (screen.field_146295_m - 190) / 2 + 26 + 12;

            // Pressed at a quarter, dragged to the middle: 0.6..1.6 -> 1.1.
            TestGame.drag(screen, sliderX + 67, panelY + 43, sliderX + 134, panelY + 43);
            assertEquals(1.1F, DockConfig.scale, 0.001F);
            // Clicked at a quarter: 0.5..3.0 -> 1.125.
            TestGame.click(screen, sliderX + 67, panelY + 87, 0);
            assertEquals(1.125F, DockConfig.iconTextureScale, 0.001F);

            // 10px in from the sliders' right end and 7px into the toggle row. The toggle flips,
            // so the result is compared with the saved value.
            TestGame.click(screen, sliderX + 268 - 10, panelY + 126 + 7, 0);
            assertEquals(!auto, DockConfig.autoSizeToApps);
        } finally {
            mc.func_147108_a(null);
            DockConfig.scale = scale;
            DockConfig.iconTextureScale = icons;
            DockConfig.autoSizeToApps = auto;
        }
    }
}
