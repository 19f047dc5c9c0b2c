/*
 * Holds real keys on the game window with xdotool and checks that Zoom, FreeLook and SnapLook
 * react over the following frames. hold sends the key event and then runs two ticks. focus runs
 * before each test so the events reach the game. One world and the modules in Moon.moduleManager
 * are shared, so each test releases its key and resets the view and angles in a finally.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Zoom, FreeLook and SnapLook act while their key is really held on the game window. */
public class KeyHoldModulesTest {

    /**
     * Shared by every test; set once in start.
     */
    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        // In the world each tick polls LWJGL's Keyboard and Mouse (Zoom, ActionLog).
        mc = TestGame.startInWorld();
    }

    @Before
    public void focus() throws Exception {
        TestGame.focus();
    }

    /** The window takes a key at a frame's end; the handlers see it in the next ticks. */
    private static void hold(String key, boolean down) throws Exception {
        // xdotool's keydown and keyup take X key names such as c, Alt_L or Control_L.
        TestGame.xdotool(down ? "keydown" : "keyup", key);
        // Two ticks, not one: the first ends with the window taking the key, the second lets the
        // handlers see it.
        TestGame.tick(2);
    }

    @Test
    public void zoomZoomsInWhileItsKeyIsHeld() throws Exception {
        Zoom zoom = Moon.moduleManager.getModule(Zoom.class);
        try {
            hold("c", true);
            // Zoom is not enabled first, so holding its key alone must start zooming.
            assertTrue(zoom.isZooming());
            // While held, the target is exactly the configured zoomAmount; after release it goes
            // back to 1.0.
            assertEquals(zoom.zoomAmount.getValue(), zoom.getTargetZoom(), 0.0F);
        } finally {
            // Released in the finally so a failed assertion does not leave the key down for later
            // tests.
            hold("c", false);
        }
        assertFalse(zoom.isZooming());
        assertEquals(1.0F, zoom.getTargetZoom(), 0.0F);
    }

    @Test
    public void freeLookOrbitsInThirdPersonFromTheLockedAnglesWhileItsKeyIsHeld() throws Exception {
        FreeLook freeLook = Moon.moduleManager.getModule(FreeLook.class);
        freeLook.setEnabled(true);
        mc.field_71439_g.field_70177_z = 30.0F;
        mc.field_71439_g.field_70125_A = 10.0F;
        try {
            hold("Alt_L", true);
            assertTrue(freeLook.shouldFreeLook());
            // Holding the key must set mc.field_71474_y.field_74320_O to 1 and lock the camera to
            // the player's 30 and 10.
            assertEquals(1, mc.field_71474_y.field_74320_O);
            assertEquals(30.0F, freeLook.camYaw, 0.0F);
            assertEquals(10.0F, freeLook.camPitch, 0.0F);
            // A delta of 10 moves the camera yaw by 1.5, from 30 to 31.5, while the player's own
            // yaw stays 30.
            freeLook.addCamAngles(10.0F, 0.0F);
            assertEquals(31.5F, freeLook.camYaw, 0.001F);
            assertEquals(30.0F, mc.field_71439_g.field_70177_z, 0.0F);
            hold("Alt_L", false);
            assertFalse(freeLook.shouldFreeLook());
            // Releasing the key returns the value to 0.
            assertEquals(0, mc.field_71474_y.field_74320_O);
        } finally {
            // A raw keyup again, in case an assertion failed while the key was still held.
            TestGame.xdotool("keyup", "Alt_L");
            freeLook.setEnabled(false);
            mc.field_71439_g.field_70177_z = 0.0F;
            mc.field_71439_g.field_70125_A = 0.0F;
        }
    }

    @Test
    public void snapLookSnapsTheViewWhileItsKeyIsHeld() throws Exception {
        SnapLook snapLook = Moon.moduleManager.getModule(SnapLook.class);
        snapLook.setEnabled(true);
        // With frontView on, holding the key must give 2 instead of 1.
        snapLook.frontView.setValue(true);
        try {
            hold("Control_L", true);
            assertEquals(2, mc.field_71474_y.field_74320_O);
            hold("Control_L", false);
            assertEquals(0, mc.field_71474_y.field_74320_O);
        } finally {
            TestGame.xdotool("keyup", "Control_L");
            snapLook.frontView.setValue(false);
            snapLook.setEnabled(false);
        }
    }

    @Test
    public void switchingSnapLookOffInThirdPersonKeepsTheView() throws Exception {
        SnapLook snapLook = Moon.moduleManager.getModule(SnapLook.class);
        snapLook.setEnabled(true);
        // Set to 1 directly, not through the module's key.
        mc.field_71474_y.field_74320_O = 1;
        try {
            // One tick so the module runs with this state before it is disabled.
            TestGame.tick(1);
            snapLook.setEnabled(false);
            // Disabling must leave the 1 it found, not force 0.
            assertEquals(1, mc.field_71474_y.field_74320_O);
        } finally {
            mc.field_71474_y.field_74320_O = 0;
        }
    }
}
