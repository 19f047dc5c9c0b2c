/*
 * Draws anti-aliased filled rectangles, with or without rounded corners, by uploading the box,
 * radius, colour and edge width as uniforms to a lazily built GLSL program and running it over a
 * slightly enlarged immediate-mode quad. Both public draw methods follow the same order: snap to
 * whole pixels, unpack the ARGB colour, set GL state with begin2D, draw, undo it with end2D and
 * reset the current colour to white. The program handle and uniform locations are static and
 * shared by every call, so all calls need a current GL context. When the program cannot be built,
 * a plain square-cornered quad in the solid colour is drawn instead.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * □ Usage
 *
 *   AppleRenderUtil.roundedRect(x, y, width, height, radiusPx, 0xAARRGGBB);
 *
 * Automatically clamps the radius to a range of (0, min(w/2, h/2)); values exceeding this will be treated as hemispherical corners.
 */

public class AppleRenderUtil {

    /** GLSL anti-aliasing width (pixels); it is recommended to set it to 0.75. */
    private static final float AA_PX = 0.75f;
    /** Edge sharpness; 1.2~1.5 is suitable, with a lower value being softer and a higher value being sharper. */
    private static final float EDGE_SHARPNESS = 1.35f;
    /** Whether to translate the coordinates to integer positions to avoid static edge distortion. */
    private static final boolean PIXEL_SNAP = true;

    /**
     * Handle of the linked program; 0 means not built yet, and because it stays 0 after a failed
     * compile or link, the build is tried again on the next draw.
     */
    private static int program = 0;
    /**
     * Uniform locations read once after linking; -1 is what glGetUniformLocation returns for a
     * name it cannot find.
     */
    private static int uniRect = -1, uniRadius = -1, uniColor = -1, uniAA = -1;

    /* ==================== API ==================== */

    /** Draws a rounded filled rectangle (full 4 corners). */
    public static void roundedRect(float x, float y, float w, float h,
                                   float radiusPx, int argbColor) {
        // Empty or negative sizes draw nothing; the check runs on the unsnapped size, so 0.3
        // passes here and then rounds to 0.
        if (w <= 0 || h <= 0) return;

        // Width and height are rounded on their own, not the right edge: x=10.6, w=20.6 become 11
        // and 21, ending at 32, while round(x+w) would give 31.
        if (PIXEL_SNAP) {
            x = (float) Math.round(x);
            y = (float) Math.round(y);
            w = (float) Math.round(w);
            h = (float) Math.round(h);
        }

        // Clamp the radius to the maximum circular radius allowed by the geometry.
        radiusPx = clamp(radiusPx, 0f, Math.min(w, h) * 0.5f);

        // Unpacks 0xAARRGGBB into 0..1 floats; 0x80FF0000 gives a≈0.502, r=1, g=0, b=0.
        float a = ((argbColor >>> 24) & 0xFF) / 255F;
        // Fully transparent colours return before any GL state is touched.
        if (a <= 0) return;
        float r = ((argbColor >>> 16) & 0xFF) / 255F;
        float g = ((argbColor >>>  8) & 0xFF) / 255F;
        float b = ((argbColor      ) & 0xFF) / 255F;

        // begin2D and end2D must bracket the draw, since end2D reverses each toggle begin2D makes.
        begin2D();
        if (ensureShader()) {
            // glUniform calls target the program currently in use, so the program is passed to
            // func_153161_d before them, and 0 is passed again after the draw.
            OpenGlHelper.func_153161_d(program);
            GL20.glUniform4f(uniRect, x, y, w, h);
            GL20.glUniform1f(uniRadius, radiusPx);
            GL20.glUniform4f(uniColor, r, g, b, a);
            GL20.glUniform1f(uniAA, AA_PX);

            // The shader fades alpha outward from the true edge over AA_PX, so the quad grows by
            // 0.75 + 0.5 = 1.25 px per side; a 40x20 box becomes a 42.5x22.5 quad starting 1.25 px
            // up and left, otherwise the soft fringe would be cut off.
            float pad = AA_PX + 0.5f;
            drawQuadImmediate(x - pad, y - pad, w + pad * 2, h + pad * 2);
            OpenGlHelper.func_153161_d(0);
        } else {
            // fall back to solid color if shader fails (rare)
            GL11.glColor4f(r, g, b, a);
            // The fallback quad is exactly the box, with hard square edges, so it needs no
            // padding.
            drawQuadImmediate(x, y, w, h);
        }
        end2D();
        // Resets the current colour so the tint set on the fallback path does not carry into later
        // drawing.
        GL11.glColor4f(1,1,1,1);
    }

    /** draw a non-rounded rectangle (with a little antialias by passing radius = 0 to the shader) */
    public static void rect(float x, float y, float w, float h, int argbColor) {
        if (w <= 0 || h <= 0) return;

        if (PIXEL_SNAP) {
            x = (float) Math.round(x);
            y = (float) Math.round(y);
            w = (float) Math.round(w);
            h = (float) Math.round(h);
        }

        float a = ((argbColor >>> 24) & 0xFF) / 255F;
        if (a <= 0) return;
        float r = ((argbColor >>> 16) & 0xFF) / 255F;
        float g = ((argbColor >>>  8) & 0xFF) / 255F;
        float b = ((argbColor      ) & 0xFF) / 255F;

        begin2D();
        if (ensureShader()) {
            OpenGlHelper.func_153161_d(program);
            GL20.glUniform4f(uniRect, x, y, w, h);
            // Radius 0 reduces the distance function to a plain box distance, so corners stay
            // square while edges still fade.
            GL20.glUniform1f(uniRadius, 0f);
            GL20.glUniform4f(uniColor, r, g, b, a);
            GL20.glUniform1f(uniAA, AA_PX);

            float pad = AA_PX + 0.5f;
            drawQuadImmediate(x - pad, y - pad, w + pad * 2, h + pad * 2);
            OpenGlHelper.func_153161_d(0);
        } else {
            GL11.glColor4f(r, g, b, a);
            drawQuadImmediate(x, y, w, h);
        }
        end2D();
        GL11.glColor4f(1,1,1,1);
    }

    /* ==================== Internal ==================== */

    private static boolean ensureShader() {
        // Returns at once after the first successful link.
        if (program != 0) return true;

        // vPos carries the untransformed vertex position, so the fragment stage compares it with
        // uRect in the same coordinate space the quad corners were given in; uRect must use the
        // same units as the draw calls.
        final String vert = ""
                + "#version 120\n"
                + "varying vec2 vPos;\n"
                + "void main() {\n"
                + "    vPos = gl_Vertex.xy;\n"
                + "    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;\n"
                + "}\n";

        // key point: box-fill + rounded corners
        final String frag = ""
                + "#version 120\n"
                + "varying vec2 vPos;\n"
                + "uniform vec4 uRect;   // x, y, w, h\n"
                + "uniform float uRadius;\n"
                + "uniform vec4 uColor;\n"
                + "uniform float uAA;    // pixels\n"
                + "\n"
                + "float sdRoundRect(vec2 p, vec2 b, float r) {\n"
                + "    vec2 q = abs(p) - b + vec2(r);\n"
                + "    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n"
                + "}\n"
                + "\n"
                + "void main() {\n"
                + "    vec2 center = uRect.xy + 0.5 * uRect.zw;\n"
                + "    vec2 halfSz = 0.5 * uRect.zw;\n"
                + "    float d = sdRoundRect(vPos - center, halfSz, uRadius);\n"
                + "    float alpha = 1.0 - smoothstep(0.0, uAA, d);\n"
                + "    alpha = pow(alpha, " + EDGE_SHARPNESS + ");\n"
                + "    gl_FragColor = vec4(uColor.rgb, uColor.a * alpha);\n"
                + "}\n";

        // The fragment stage computes d, the signed distance to the rounded box, negative inside.
        // For a 40x20 box with radius 10 the centre gives d=-10 and the bounding-box corner gives
        // √200-10≈4.14, so that corner stays transparent. alpha is 1 for d≤0 and 0 for d≥uAA, and
        // raising it to EDGE_SHARPNESS, spliced into the source as text, thins the fringe: 0.5
        // becomes about 0.39.
        int vs = compile(GL20.GL_VERTEX_SHADER,   vert);
        if (vs == 0) return false;
        int fs = compile(GL20.GL_FRAGMENT_SHADER, frag);
        // Each failure path deletes the shaders already created before returning false.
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
        // After a successful link the program keeps the compiled code, so the shader objects can
        // be detached and deleted.
        GL20.glDetachShader(prog, vs);
        GL20.glDetachShader(prog, fs);
        GL20.glDeleteShader(vs);
        GL20.glDeleteShader(fs);

        program = prog;
        // These names must match the uniform declarations in the fragment source exactly.
        uniRect   = GL20.glGetUniformLocation(program, "uRect");
        uniRadius = GL20.glGetUniformLocation(program, "uRadius");
        uniColor  = GL20.glGetUniformLocation(program, "uColor");
        uniAA     = GL20.glGetUniformLocation(program, "uAA");
        // Reports success only when all four uniforms were found.
        return uniRect != -1 && uniRadius != -1 && uniColor != -1 && uniAA != -1;
    }

    /**
     * Returns the shader handle, or 0 after deleting the shader when compilation fails; callers
     * treat 0 as failure.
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
     * Emits the four corners in winding order as one quad with no texture coordinates; colour
     * comes from the shader or from the current GL colour.
     */
    private static void drawQuadImmediate(float x, float y, float w, float h) {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x,     y);
        GL11.glVertex2f(x + w, y);
        GL11.glVertex2f(x + w, y + h);
        GL11.glVertex2f(x,     y + h);
        GL11.glEnd();
    }

    /**
     * Returns lo below the range and hi above it; a negative radius becomes 0.
     */
    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
