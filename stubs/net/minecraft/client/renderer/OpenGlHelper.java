package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.8.9's OpenGlHelper (the host), with only the members this mod calls. */
public class OpenGlHelper {
    /**
     * Empty here, while Minecraft switches the active shader program.
     */
    public static void func_153161_d(int program) {}
}
