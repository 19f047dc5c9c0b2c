package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's EnumChatFormatting (the host), with only the members this mod calls. */
public enum EnumChatFormatting {
    GRAY('7'), OBFUSCATED('k');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    public static String func_110646_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }
}
