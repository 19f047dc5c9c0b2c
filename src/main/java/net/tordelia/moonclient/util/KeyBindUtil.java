/*
 * Static helpers that set or restore the pressed flag of game key bindings by key code, for both
 * keyboard keys and mouse buttons.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class KeyBindUtil {

    private KeyBindUtil() {
    }

    /**
     * Sets the pressed state of every binding on this key code.
     */
    public static void setKeyBindState(int keyCode, boolean pressed) {
        KeyBinding.func_74510_a(keyCode, pressed);
    }

    /**
     * Puts the bindings on this key code back to the key's real state. Mouse buttons have negative
     * codes (button - 100).
     */
    public static void updateKeyState(int keyCode) {
        // Mouse button 0 is code -100, so adding 100 gives the button index; when the device is
        // not created, the isCreated check gives false, which counts as released.
        boolean down = keyCode < 0
                ? Mouse.isCreated() && Mouse.isButtonDown(keyCode + 100)
                : Keyboard.isCreated() && Keyboard.isKeyDown(keyCode);
        setKeyBindState(keyCode, down);
    }
}
