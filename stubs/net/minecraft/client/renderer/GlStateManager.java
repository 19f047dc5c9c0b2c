/*
 * Every method here is empty, so no OpenGL state ever changes, while each of Minecraft's calls
 * updates the GL state.
 */
package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.8.9's GlStateManager (the host), with only the members this mod calls. */
public class GlStateManager {
    public static void func_179084_k() {}
    public static void func_179088_q() {}
    public static void func_179089_o() {}
    public static void func_179090_x() {}
    public static void func_179091_B() {}
    public static void func_179094_E() {}
    public static void func_179097_i() {}
    public static void func_179098_w() {}
    public static void func_179099_b() {}
    public static void func_179101_C() {}
    public static void func_179106_n() {}
    public static void func_179109_b(float x, float y, float z) {}
    public static void func_179113_r() {}
    public static void func_179114_b(float angle, float x, float y, float z) {}
    public static void func_179117_G() {}
    public static void func_179118_c() {}
    public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
    public static void func_179121_F() {}
    public static void func_179123_a() {}
    public static void func_179126_j() {}
    public static void func_179129_p() {}
    public static void func_179131_c(float r, float g, float b, float a) {}
    public static void func_179132_a(boolean flag) {}
    public static void func_179136_a(float factor, float units) {}
    public static void func_179137_b(double x, double y, double z) {}
    public static void func_179139_a(double x, double y, double z) {}
    public static void func_179140_f() {}
    public static void func_179141_d() {}
    public static void func_179143_c(int func) {}
    public static void func_179144_i(int texture) {}
    public static void func_179145_e() {}
    public static void func_179147_l() {}
    public static void func_179152_a(float x, float y, float z) {}
}
