package net.minecraft.util;

import java.util.Collections;
import java.util.Iterator;

/** Stand-in for Minecraft 1.8.9's ChatComponentText (the host), with only the members this mod calls. */
public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    public String func_150260_c() {
        return this.text;
    }

    /**
     * Returns the bare text here; Minecraft adds the style's formatting codes and a reset code.
     */
    public String func_150254_d() {
        return this.text;
    }

    public String func_150261_e() {
        return this.text;
    }

    public Iterator<IChatComponent> iterator() {
        return Collections.<IChatComponent>singletonList(this).iterator();
    }
}
