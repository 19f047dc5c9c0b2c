package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.8.9's KeyBinding (the host), with only the members this mod calls. */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();

    private int keyCode;
    private boolean pressed;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public static void func_74510_a(int keyCode, boolean pressed) {
        if (keyCode == 0) return;
        // Updates every binding with this code, while Minecraft's hash lookup updates only one.
        for (KeyBinding k : ALL) {
            if (k.keyCode == keyCode) k.pressed = pressed;
        }
    }

    public int func_151463_i() {
        return keyCode;
    }

    public boolean func_151470_d() {
        return pressed;
    }
}
