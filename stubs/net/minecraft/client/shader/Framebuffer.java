package net.minecraft.client.shader;

/** Stand-in for Minecraft 1.8.9's Framebuffer (the host), with only the members this mod calls. */
public class Framebuffer {
    public int field_147622_a;
    public int field_147620_b;
    public int field_147621_c;
    public int field_147618_d;
    public int field_147616_f = -1;
    public int field_147617_g = -1;
    public int field_147624_h = -1;

    public Framebuffer(int width, int height, boolean useDepth) {
        func_147613_a(width, height);
    }

    /**
     * Only records the sizes, while Minecraft also creates the GL objects, so the ids here stay
     * -1.
     */
    public void func_147613_a(int width, int height) {
        field_147621_c = width;
        field_147618_d = height;
        field_147622_a = width;
        field_147620_b = height;
    }

    public void func_147607_a(int filter) {}

    public void func_147610_a(boolean viewport) {}

    public void func_147609_e() {}

    public void func_147614_f() {}
}
