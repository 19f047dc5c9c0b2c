/*
 * Draws anti-aliased rounded rectangles, plain or bordered, through a lazily built GLSL program
 * that fades alpha by signed distance to the box edge. roundedRect snaps to whole pixels, clamps
 * the radius, unpacks the ARGB colour, then either runs the shader over a padded quad or, if the
 * program cannot be built, draws a plain coloured quad. roundedBorderedRect layers two roundedRect
 * calls. The program handle and uniform locations are static and shared by all calls, which need a
 * current GL context.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public final class DockRenderUtil {

    private DockRenderUtil() {}

    /* ===== 参数（提高清晰度的关键）===== */
    /** 边缘抗锯齿宽度（px）。0.6~0.9 体验较好，越小越锐利。 */
    private static final float AA_PX = 0.75f;
    /** 边缘锐化指数（1.2~1.5 推荐）。1=线性，>1 更“锐”。 */
    private static final float EDGE_SHARPNESS = 1.35f;
    /** 缩放时统一按像素网格取整，避免边缘发虚/错位（关键！） */
    private static final boolean PIXEL_SNAP = true;

    /* ===== Shader ===== */
    private static int program = 0;
    /**
     * Locations stay -1 until a link succeeds and are then read once from the program.
     */
    private static int uniRect = -1, uniRadius = -1, uniColor = -1, uniAA = -1;

    /* ===== 对外 API ===== */

    public static void roundedRect(float x, float y, float w, float h, float radiusPx, int argb) {
        // Nothing is drawn for zero or negative sizes, nor for a colour whose alpha byte is 0.
        if (w <= 0 || h <= 0) return;

        // Snapping runs before the radius clamp, so the limit uses the rounded size: w=30.6,
        // h=19.4 become 31 and 19, allowing a radius of at most 9.5.
        if (PIXEL_SNAP) {
            x = Math.round(x);
            y = Math.round(y);
            w = Math.round(w);
            h = Math.round(h);
        }

        // A negative radius becomes 0, giving square corners.
        float r = clamp(radiusPx, 0f, Math.min(w, h) * 0.5f);

        float a0 = ((argb >>> 24) & 0xFF) / 255f;
        if (a0 <= 0) return;
        float rr = ((argb >>> 16) & 0xFF) / 255f;
        float gg = ((argb >>>  8) & 0xFF) / 255f;
        float bb = ((argb       ) & 0xFF) / 255f;

        // 尝试 Shader（高清）；失败时退回固定矩形（不报错）
        if (!ensureShader()) {
            // The fallback draws the unpadded box with square corners in the solid colour and
            // returns before any shader work.
            begin2D();
            drawQuad(x, y, w, h, rr, gg, bb, a0);
            end2D();
            GL11.glColor4f(1,1,1,1);
            return;
        }
        begin2D();
        // The program must be in use before the glUniform calls, which target the current program;
        // 0 is passed back after the draw.
        OpenGlHelper.func_153161_d(program);
        GL20.glUniform4f(uniRect, x, y, w, h);
        GL20.glUniform1f(uniRadius, r);
        GL20.glUniform4f(uniColor, rr, gg, bb, a0);
        GL20.glUniform1f(uniAA, AA_PX);

        // The 1.25 px pad per side leaves room for the fade, which lies wholly outside the box
        // edge.
        float pad = AA_PX + 0.5f;
        drawQuadImmediate(x - pad, y - pad, w + pad * 2, h + pad * 2);
        OpenGlHelper.func_153161_d(0);
        end2D();
        GL11.glColor4f(1,1,1,1);
    }

    /* ===== Shader 内部 ===== */

    private static boolean ensureShader() {
        // Returns at once after the first successful link; a failed build leaves program at 0, so
        // it is tried again on the next draw.
        if (program != 0) return true;

        final String vert =
                "#version 120\n" +
                        "varying vec2 vPos;\n" +
                        "void main() {\n" +
                        "    vPos = gl_Vertex.xy;\n" +
                        "    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;\n" +
                        "}\n";

        // d is negative inside the rounded box; alpha is 1 for d≤0 and falls to 0 at d=uAA, and
        // the power EDGE_SHARPNESS, written into the source as text, steepens the fall: 0.5
        // becomes about 0.39.
        final String frag =
                "#version 120\n" +
                        "varying vec2 vPos;\n" +
                        "uniform vec4 uRect;   // x, y, w, h\n" +
                        "uniform float uRadius;\n" +
                        "uniform vec4 uColor;\n" +
                        "uniform float uAA;    // pixels\n" +
                        "\n" +
                        "float sdRoundRect(vec2 p, vec2 b, float r) {\n" +
                        "    vec2 q = abs(p) - b + vec2(r);\n" +
                        "    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 center = uRect.xy + 0.5 * uRect.zw;\n" +
                        "    vec2 halfSz = 0.5 * uRect.zw;\n" +
                        "    float d = sdRoundRect(vPos - center, halfSz, uRadius);\n" +
                        "\n" +
                        "    float alpha = 1.0 - smoothstep(0.0, uAA, d);\n" +
                        "    alpha = pow(alpha, " + EDGE_SHARPNESS + ");\n" +   // 锐化边缘
                        "    gl_FragColor = vec4(uColor.rgb, uColor.a * alpha);\n" +
                        "}\n";

        int vs = compile(GL20.GL_VERTEX_SHADER,   vert);
        if (vs == 0) return false;
        int fs = compile(GL20.GL_FRAGMENT_SHADER, frag);
        // Each failure path deletes what it created before returning false.
        if (fs == 0) { GL20.glDeleteShader(vs); return false; }

        int prog = GL20.glCreateProgram();
        GL20.glAttachShader(prog, vs);
        GL20.glAttachShader(prog, fs);
        GL20.glLinkProgram(prog);
        int linked = GL20.glGetProgrami(prog, GL20.GL_LINK_STATUS);
        if (linked == 0) {
            GL20.glDeleteProgram(prog);
            GL20.glDeleteShader(vs);
            GL20.glDeleteShader(fs);
            return false;
        }
        // Linked code stays in the program, so the shader objects are no longer needed.
        GL20.glDetachShader(prog, vs);
        GL20.glDetachShader(prog, fs);
        GL20.glDeleteShader(vs);
        GL20.glDeleteShader(fs);

        program = prog;
        uniRect   = GL20.glGetUniformLocation(program, "uRect");
        uniRadius = GL20.glGetUniformLocation(program, "uRadius");
        uniColor  = GL20.glGetUniformLocation(program, "uColor");
        uniAA     = GL20.glGetUniformLocation(program, "uAA");
        return uniRect != -1 && uniRadius != -1 && uniColor != -1 && uniAA != -1;
    }

    /**
     * 0 is the failure value; the failed shader is deleted first.
     */
    private static int compile(int type, String src) {
        int sh = GL20.glCreateShader(type);
        GL20.glShaderSource(sh, src);
        GL20.glCompileShader(sh);
        int ok = GL20.glGetShaderi(sh, GL20.GL_COMPILE_STATUS);
        if (ok == 0) {
            GL20.glDeleteShader(sh);
            return 0;
        }
        return sh;
    }

    /* ===== GL 管理 ===== */

    private static void begin2D() {
        GlStateManager.func_179094_E();
        GlStateManager.func_179129_p();    // disable culling
        GlStateManager.func_179097_i();     // disable depth
        GlStateManager.func_179147_l();        // blend
        GlStateManager.func_179090_x();  // disable fixed texture
        GlStateManager.func_179118_c();        // disable alpha test
        GlStateManager.func_179120_a(770, 771, 1, 771); // alpha-aware blend
    }

    /**
     * Undoes begin2D's toggles in reverse order; the blend function begin2D set is left as it is.
     */
    private static void end2D() {
        GlStateManager.func_179098_w();
        GlStateManager.func_179141_d();
        GlStateManager.func_179084_k();
        GlStateManager.func_179126_j();
        GlStateManager.func_179089_o();
        GlStateManager.func_179121_F();
    }

    /**
     * Sets the fixed-function colour; only the fallback path uses it, as no program is in use
     * then.
     */
    private static void drawQuad(float x, float y, float w, float h, float rr, float gg, float bb, float aa) {
        GL11.glColor4f(rr, gg, bb, aa);
        drawQuadImmediate(x, y, w, h);
    }

    private static void drawQuadImmediate(float x, float y, float w, float h) {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x,     y);
        GL11.glVertex2f(x + w, y);
        GL11.glVertex2f(x + w, y + h);
        GL11.glVertex2f(x,     y + h);
        GL11.glEnd();
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /**
     * Paints the border colour as the full rounded box, then the fill inset by the border width on
     * top, with the radius shrunk by the same amount so both curves share centres. Example:
     * (0,0,100,30), radius 8, border 2 gives an outer 100x30 r8 box and an inner box at (2,2) of
     * 96x26 r6. A translucent fill lets the border colour show through, and a border of half the
     * width or more leaves a non-positive inner size, so only the border is drawn.
     */
    public static void roundedBorderedRect(float x, float y, float w, float h, float radiusPx, float borderPx, int fillArgb, int borderArgb) {
        float b = Math.max(0, borderPx);
        // Zero or negative border widths reduce to a single plain fill.
        if (b <= 0) {
            roundedRect(x, y, w, h, radiusPx, fillArgb);
            return;
        }

        roundedRect(x, y, w, h, radiusPx, borderArgb);

        // When radiusPx is smaller than b, the negative inner radius is clamped to 0, giving
        // square inner corners.
        roundedRect(x + b, y + b, w - b * 2, h - b * 2, radiusPx - b, fillArgb);

    }
}
