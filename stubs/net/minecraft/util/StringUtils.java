package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's StringUtils (the host), with only the members this mod calls. */
public class StringUtils {
    /**
     * Null gives null here; Minecraft's version hands null to the pattern matcher and throws.
     */
    public static String func_76338_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
