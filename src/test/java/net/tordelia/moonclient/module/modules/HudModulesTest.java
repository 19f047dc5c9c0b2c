/*
 * Checks each HUD module by enabling it, running frames and looking for its text in
 * mc.field_71466_p.drawn, the strings of the last frame. All tests share one world started once,
 * and each restores what it changed (module state, player angles, potion map, key binding) in a
 * finally, because the game and Moon.moduleManager persist between tests. Some tests set private
 * game state by reflection to reach a case that would otherwise need real play.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.PotionEffect;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.Module;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** Each HUD module draws its text on the overlay (own bus Render2D) from the game state. */
public class HudModulesTest {

    /**
     * Shared by every test; set once in enterWorld.
     */
    static Minecraft mc;

    @BeforeClass
    public static void enterWorld() throws Exception {
        mc = TestGame.startInWorld();
    }

    /** Turns the module on, runs the given frames, and returns what was drawn in the last one. */
    static List<String> drawnWith(Class<? extends Module> type, int frames) throws Exception {
        Moon.moduleManager.getModule(type).setEnabled(true);
        TestGame.tick(frames);
        return mc.field_71466_p.drawn;
    }

    static void off(Class<? extends Module> type) {
        Moon.moduleManager.getModule(type).setEnabled(false);
    }

    @Test
    public void activeModulesListsTheEnabledModules() throws Exception {
        ActiveModules list = Moon.moduleManager.getModule(ActiveModules.class);
        list.animationMode.setValue(0); // NONE: rows follow the module state at once
        try {
            // ExactAngle is used only as a module to switch on and off; its lowercased name is the
            // row the list shows.
            assertTrue(drawnWith(ExactAngle.class, 1).contains("exactangle"));
            off(ExactAngle.class);
            TestGame.tick(1);
            assertFalse(mc.field_71466_p.drawn.contains("exactangle"));
        } finally {
            off(ExactAngle.class);
            // Puts back 1, the animation mode the other tests run with.
            list.animationMode.setValue(1);
        }
    }

    @Test
    public void cpsCountsAHeldClick() throws Exception {
        // Skipped without a display, since the click is a real pointer event.
        TestGame.assumeDisplay();
        try {
            // Before any click, both counts read 0.
            assertTrue(drawnWith(CPS.class, 1).contains("LMB: 0 | RMB: 0"));
            TestGame.focus();
            // xdotool finds the game window by title and moves the pointer into the first match,
            // so the click lands on the game.
            TestGame.xdotool("search", "--name", "Minecraft 1.8.9", "mousemove", "--window", "%1", "200", "200");
            TestGame.xdotool("mousedown", "1");
            // Two frames while held: the window takes the press at a frame's end, and the handlers
            // see it in the next frame.
            TestGame.tick(2);
            TestGame.xdotool("mouseup", "1");
            TestGame.tick(1);
            // One held press must count as one left click, not one per frame it was down.
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("LMB: 1 | RMB: 0"));
        } finally {
            off(CPS.class);
        }
    }

    @Test
    public void exactAngleDrawsTheWrappedYawAndThePitch() throws Exception {
        // 370 wraps to 10 (370 − 360), which the expected text shows with two decimals next to the
        // pitch of 30.
        mc.field_71439_g.field_70177_z = 370.0F;
        mc.field_71439_g.field_70125_A = 30.0F;
        try {
            List<String> drawn = drawnWith(ExactAngle.class, 1);
            assertTrue(drawn.toString(), drawn.contains("Yaw: 10.00 Pitch: 30.00"));
        } finally {
            off(ExactAngle.class);
            mc.field_71439_g.field_70177_z = 0.0F;
            mc.field_71439_g.field_70125_A = 0.0F;
        }
    }

    @Test
    public void pingDrawsTheTabListLatency() throws Exception {
        try {
            List<String> drawn = drawnWith(Ping.class, 1);
            assertTrue(drawn.toString(), drawn.contains("0 ms"));
        } finally {
            off(Ping.class);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void potionHudDrawsThePlayersEffects() throws Exception {
        // activePotionsMap is private in EntityLivingBase, so it is opened by reflection and the
        // effect is put in directly rather than applied through play.
        Field f = EntityLivingBase.class.getDeclaredField("activePotionsMap");
        f.setAccessible(true);
        Map<Integer, PotionEffect> effects = (Map<Integer, PotionEffect>) f.get(mc.field_71439_g);
        // Id 15 for 12 × 20 = 240 ticks at amplifier 1; the expected text shows amplifier 1 as II
        // and 240 ticks as 0:12 at 20 ticks a second.
        effects.put(15, new PotionEffect(15, 12 * 20, 1));
        try {
            List<String> drawn = drawnWith(PotionHUD.class, 1);
            assertTrue(drawn.toString(), drawn.contains("Blindness II 0:12"));
        } finally {
            // Clears the whole map, leaving the player with no effects for later tests.
            effects.clear();
        }
    }

    @Test
    public void keystrokesDrawsItsKeys() throws Exception {
        // Forward on the left mouse button (code -100), shown with bind-text on.
        Field code = KeyBinding.class.getDeclaredField("keyCode");
        code.setAccessible(true);
        // The finally puts back Keyboard.KEY_W, so later tests see the default forward key.
        code.set(mc.field_71474_y.field_74351_w, -100);
        Moon.moduleManager.getModule(Keystrokes.class).bindText.setValue(true);
        try {
            List<String> drawn = drawnWith(Keystrokes.class, 1);
            // Each label is checked on its own, so a failure names the missing key.
            for (String key : new String[] {"W", "A", "S", "D", "LMB", "RMB"}) {
                assertTrue(key + " in " + drawn, drawn.contains(key));
            }
        } finally {
            off(Keystrokes.class);
            Moon.moduleManager.getModule(Keystrokes.class).bindText.setValue(false);
            code.set(mc.field_71474_y.field_74351_w, Keyboard.KEY_W);
        }
    }
}
