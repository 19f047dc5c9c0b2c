package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Stand-in for Minecraft 1.8.9's WorldRenderer (the host), with only the members this mod calls. */
public class WorldRenderer {
    /**
     * These methods store no vertex data, unlike Minecraft's buffer.
     */
    public void func_181668_a(int mode, VertexFormat format) {}

    public WorldRenderer func_181662_b(double x, double y, double z) {
        return this;
    }

    public WorldRenderer func_181666_a(float r, float g, float b, float a) {
        return this;
    }

    public WorldRenderer func_181673_a(double u, double v) {
        return this;
    }

    public void func_181675_d() {}
}
