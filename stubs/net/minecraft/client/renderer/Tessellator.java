package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.8.9's Tessellator (the host), with only the members this mod calls. */
public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final WorldRenderer worldRenderer = new WorldRenderer();

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public WorldRenderer func_178180_c() {
        return worldRenderer;
    }

    /**
     * Empty here, while Minecraft draws the buffered vertices and resets the buffer.
     */
    public void func_78381_a() {}
}
