package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.8.9's RenderHelper (the host), with only the members this mod calls. */
public class RenderHelper {
    /**
     * Empty here, while Minecraft turns on standard item lighting.
     */
    public static void func_74519_b() {}
}
