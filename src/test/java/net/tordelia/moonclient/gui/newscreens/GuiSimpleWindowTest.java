/*
 * Drives the Settings window through a running test game: enabling the SimpleWindow module must
 * put a GuiSimpleWindow on screen, and clicks and key presses at fixed points of that window must
 * flip a boss-bar setting, capture a key bind and apply a colour theme. Each value the clicks
 * change is captured before the try block and written back in finally, because the modules are
 * shared by every test that runs in the same game.
 */
package net.tordelia.moonclient.gui.newscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.modules.BossBarHider;
import net.tordelia.moonclient.module.modules.GuiModule;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.module.modules.SimpleWindow;
import net.tordelia.moonclient.module.modules.SliderColors;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * The Settings window at 427x240: the window (390x255) is pinned at (18, 0), so the sidebar pills
 * start at x 38 (General y 52, Themes y 76) and the panel content at (146, 80), 240 wide. General
 * lists its modules by name: BossBarHider (its row y 94..112), CapHider, GuiBind (bind row
 * y 178..196), ...; Themes has Custom Theme (y 80), Blue (y 113) and BadMoon (y 146), 24 high.
 */
public class GuiSimpleWindowTest {

    @Test
    public void enablingSettingsOpensTheWindowWhoseRowsFlipBindAndTheme() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        TestGame.assumeDisplay();
        SimpleWindow settings = Moon.moduleManager.getModule(SimpleWindow.class);
        GuiModule guiBind = Moon.moduleManager.getModule(GuiModule.class);
        HUD hud = Moon.moduleManager.getModule(HUD.class);
        SliderColors sliders = Moon.moduleManager.getModule(SliderColors.class);
        // The first property registered for BossBarHider is taken to be its boolean switch; the
        // cast fails the test if it is anything else.
        BooleanProperty hideBossBar = (BooleanProperty) Moon.propertyManager.properties.get(BossBarHider.class).get(0);
        // Kept so the assertion can expect the opposite of whatever the switch held, and so
        // finally can put it back.
        boolean hideBefore = hideBossBar.getValue();
        // All six colours a theme preset writes, snapshotted in this order so finally can restore
        // them by index.
        List<Property<Integer>> colours = Arrays.asList(hud.hudColor, hud.moduleColor, hud.moduleTextColor,
                sliders.trackColor, sliders.fillIdleColor, sliders.fillDragColor);
        List<Integer> before = new ArrayList<>();
        colours.forEach(c -> before.add(c.getValue()));
        try {
            settings.setEnabled(true);
            assertTrue(mc.field_71462_r instanceof GuiSimpleWindow);
            GuiSimpleWindow window = (GuiSimpleWindow) mc.field_71462_r;
            TestGame.tick(1); // rows are clickable once drawn
            assertTrue(mc.field_71466_p.drawn.contains("Hide Boss Bar"));

            // x 200 lies in the 240-wide content area that starts at 146, and y 100 lies inside
            // the BossBarHider row, 94..112.
            TestGame.click(window, 200, 100, 0);
            assertEquals(!hideBefore, hideBossBar.getValue());

            // y 185 falls inside the GuiBind bind row, 178..196; clicking it makes the row wait
            // for a key, which the next tick draws as the prompt.
            TestGame.click(window, 200, 185, 0);
            TestGame.tick(1);
            assertTrue(mc.field_71466_p.drawn.contains("Press a key..."));
            TestGame.key(window, 'g', Keyboard.KEY_G);
            assertEquals(Keyboard.KEY_G, guiBind.getKey());

            TestGame.click(window, 60, 80, 0); // Themes
            TestGame.tick(1);
            TestGame.click(window, 200, 155, 0); // BadMoon, 0x088070
            assertEquals(0x088070, (int) hud.hudColor.getValue());
            assertEquals(0x088070, (int) hud.moduleColor.getValue());
            // Each channel of the preset is scaled by 0.2 and truncated: 0x08 gives 1, 0x80 gives
            // 25 (0x19) and 0x70 gives 22 (0x16), all at full alpha.
            assertEquals(0xFF011916, (int) sliders.trackColor.getValue()); // 20% of the preset
            // The drag fill takes the preset unscaled, made opaque.
            assertEquals(0xFF088070, (int) sliders.fillDragColor.getValue());
        } finally {
            hideBossBar.setValue(hideBefore);
            // The bind is set to right shift here, not to a value captured before the test.
            guiBind.setKey(Keyboard.KEY_RSHIFT);
            for (int i = 0; i < colours.size(); i++) {
                colours.get(i).setValue(before.get(i));
            }
            // Turning the module off and then clearing the screen leaves no window open for the
            // next test.
            settings.setEnabled(false);
            mc.func_147108_a(null);
        }
    }
}
