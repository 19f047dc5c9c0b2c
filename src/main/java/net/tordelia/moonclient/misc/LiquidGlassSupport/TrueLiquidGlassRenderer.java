/*
 * Draws frosted-glass panels in two stages. beginFrame copies the game's framebuffer texture into
 * the half-size buffer fbA, then blurs it with a one-direction Gaussian shader run twice, fbA to
 * fbB horizontally and fbB back to fbA vertically, so the blurred frame ends in fbA. For each
 * panel, drawLiquidGlassRoundedRect stacks a shadow, the fbA region clipped to a rounded rectangle
 * by a signed-distance shader, a tint, edge gradients, noise and a one-unit top highlight.
 * beginFrame must run earlier in the same frame, because panels are skipped until it sets
 * preparedThisFrame. All buffers, shaders and settings are static and shared by every caller.
 */
package net.tordelia.moonclient.misc.LiquidGlassSupport;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * True Liquid Glass Engine (FBO blur + shader)
 * - Render blurred full-screen backdrop once per frame (beginFrame)
 * - Draw per-window round-rect with a shader-based rounded mask
 */
public final class TrueLiquidGlassRenderer {

    /**
     * Read once when the class loads, so the null checks below only matter if no client instance
     * existed at that point.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    /**
     * Ping-pong targets at half the display size: fbA holds the copied frame and then the final
     * blur, while fbB holds the horizontal pass in between.
     */
    private static Framebuffer fbA;
    private static Framebuffer fbB;

    /**
     * Each shader is compiled lazily, once, by ensureResources and then reused for the life of the
     * process.
     */
    private static LiquidGlassShader blurShader;
    private static LiquidGlassShader maskShader; // draw blurred tex with rounded mask
    private static LiquidGlassShader edgeShader;

    /**
     * Display size of the last buffer allocation; starting at -1 forces allocation on the first
     * frame and a resize whenever the window size changes.
     */
    private static int lastDw = -1, lastDh = -1;

    /**
     * Set only after the blur finishes without throwing, so a failed beginFrame makes every panel
     * draw return early for the rest of that frame.
     */
    private static boolean preparedThisFrame = false;
    /**
     * Per-frame values set by beginFrame after clamping; panel draws use the blur already built
     * from these rather than their own arguments.
     */
    private static float frameBlurStrength = 6.0f;
    private static float frameSaturationBoost = 1.15f;

    // noise texture
    private static final ResourceLocation NOISE =
            new ResourceLocation("minecraft", "blurtexture/Blur.png");

    // save/restore state
    private static final int[] myau$prevViewport = new int[4];

    /**
     * Static utility; no instances.
     */
    private TrueLiquidGlassRenderer() {}

    /**
     * Clamps the settings, makes sure buffers and shaders exist, then builds the blurred copy. The
     * finally block rebinds the game's framebuffer and resets the viewport to the full display
     * even if the blur throws. Those steps run after the restore of the saved viewport, so the
     * full display size is what remains.
     */
    public static void beginFrame(float blurStrength, float saturationBoost) {
        if (mc == null || mc.func_147110_a() == null) return;

        frameBlurStrength = clamp(blurStrength, 1.0f, 12.0f);
        frameSaturationBoost = clamp(saturationBoost, 1.0f, 1.5f);

        ensureResources();

        preparedThisFrame = false;

        myau$pushGLState();
        try {
            renderBlurredScreenToFbA();
            preparedThisFrame = true;
        } finally {
            myau$popGLState();
            try { mc.func_147110_a().func_147610_a(true); } catch (Throwable ignored) {}
            try { GL11.glViewport(0, 0, mc.field_71443_c, mc.field_71440_d); } catch (Throwable ignored) {}
            try { GL11.glMatrixMode(GL11.GL_MODELVIEW); } catch (Throwable ignored) {}
        }
    }

    /**
     * Layers are drawn back to front and blended over each other, so the order of the six steps
     * sets the look. Panels narrower or shorter than about one unit are dropped.
     */
    public static void drawLiquidGlassRoundedRect(float x, float y, float width, float height,
                                                 float radius, float blurStrength, int tintARGB,
                                                 float saturationBoost, int alpha255) {
        if (mc == null || mc.func_147110_a() == null) return;
        if (!preparedThisFrame) return;
        if (width <= 1 || height <= 1) return;

        // 1) Soft shadow
        drawSoftShadow(x, y, width, height, radius, alpha255);

        // 2) True blurred backdrop (masked)
        drawBlurRegionMasked(x, y, width, height, radius);

        // 3) Tint (rounded)
        int tint = applyAlphaToARGB(tintARGB, alpha255);
        drawRoundedRect(x, y, width, height, radius, tint);

        // 4) Edge gradients (TL white + BR blue)
        drawEdgeHighlightsMasked(x, y, width, height, radius, alpha255);

        // 5) Noise (masked)
        drawNoiseMasked(x, y, width, height, radius, alpha255);

        // 6) Top highlight
        int highlight = applyAlphaToARGB(0x20FFFFFF, (int) (alpha255 * 0.65f));
        drawRoundedRect(x, y, width, 1, Math.min(radius, 1f), highlight);
    }

    /**
     * Buffers are half the display size in each dimension, with a minimum of 2. A 1920x1080
     * display gives 960x540, and a 3x3 display gives 2x2. If the display reports a zero size, the
     * method returns before any shader is created, and the shaders are tried again on the next
     * call.
     */
    private static void ensureResources() {
        int dw = mc.field_71443_c;
        int dh = mc.field_71440_d;
        if (dw <= 0 || dh <= 0) return;

        if (fbA == null || fbB == null || dw != lastDw || dh != lastDh) {
            lastDw = dw;
            lastDh = dh;

            int hw = Math.max(2, dw / 2);
            int hh = Math.max(2, dh / 2);

            if (fbA == null) fbA = LiquidGlassFramebuffer.create(hw, hh);
            else LiquidGlassFramebuffer.resize(fbA, hw, hh);

            if (fbB == null) fbB = LiquidGlassFramebuffer.create(hw, hh);
            else LiquidGlassFramebuffer.resize(fbB, hw, hh);
        }

        // Shared vertex stage: it passes the texture coordinate on and transforms the vertex with
        // the current fixed-function matrices.
        final String VERT =
                "#version 120\n" +
                "varying vec2 vUv;\n" +
                "void main() {\n" +
                "    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;\n" +
                "    vUv = gl_MultiTexCoord0.xy;\n" +
                "}\n";

        if (blurShader == null) {
            // Separable Gaussian with 13 taps one texel apart along uDirection; strength changes
            // only sigma (radius/2), not the reach. At strength 6, sigma is 3 and the outer taps
            // weigh exp(-2), about 0.135, before the sum is normalised. A saturation above 1
            // pushes colour away from its luminance gray.
            final String FRAG_GAUSS =
                    "#version 120\n" +
                    "uniform sampler2D uTexture;\n" +
                    "uniform vec2 uTexelSize;\n" +
                    "uniform vec2 uDirection;\n" +
                    "uniform float uRadius;\n" +
                    "uniform float uSaturation;\n" +
                    "varying vec2 vUv;\n" +
                    "float gauss(float x, float sigma) { return exp(-(x*x) / (2.0 * sigma * sigma)); }\n" +
                    "vec3 saturateBoost(vec3 c, float sat) {\n" +
                    "    float gray = dot(c, vec3(0.299, 0.587, 0.114));\n" +
                    "    return mix(vec3(gray), c, sat);\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    float radius = clamp(uRadius, 1.0, 12.0);\n" +
                    "    float sigma = radius * 0.5;\n" +
                    "    vec4 sum = vec4(0.0);\n" +
                    "    float total = 0.0;\n" +
                    "    for (int i = -6; i <= 6; i++) {\n" +
                    "        float fi = float(i);\n" +
                    "        float w = gauss(fi, sigma);\n" +
                    "        vec2 off = uDirection * uTexelSize * fi;\n" +
                    "        sum += texture2D(uTexture, vUv + off) * w;\n" +
                    "        total += w;\n" +
                    "    }\n" +
                    "    vec4 col = sum / total;\n" +
                    "    col.rgb = saturateBoost(col.rgb, clamp(uSaturation, 1.0, 1.5));\n" +
                    "    gl_FragColor = col;\n" +
                    "}\n";

            blurShader = new LiquidGlassShader(VERT, FRAG_GAUSS);
        }

        // mask shader: samples blurred tex using UV captured from fbA
        if (maskShader == null) {
            // sdRoundRect is negative inside the rounded shape and positive outside it. Alpha is 1
            // inside and fades to 0 once d reaches the feather width, which is at least 0.75.
            // Because the quad covers only the rectangle, the fade is visible only past the corner
            // arcs.
            final String FRAG_MASK =
                    "#version 120\n" +
                    "uniform sampler2D uTexture;\n" +
                    "uniform vec2 uRectPos;\n" +
                    "uniform vec2 uRectSize;\n" +
                    "uniform float uRadius;\n" +
                    "uniform float uFeather;\n" +
                    "uniform float uAlphaMul;\n" +
                    "varying vec2 vUv;\n" +
                    "varying vec2 vPos;\n" +
                    "float sdRoundRect(vec2 p, vec2 b, float r) {\n" +
                    "    vec2 q = abs(p) - (b - vec2(r));\n" +
                    "    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    vec2 halfSize = uRectSize * 0.5;\n" +
                    "    vec2 center = uRectPos + halfSize;\n" +
                    "    vec2 p = vPos - center;\n" +
                    "    float r = clamp(uRadius, 0.0, min(halfSize.x, halfSize.y));\n" +
                    "    float d = sdRoundRect(p, halfSize, r);\n" +
                    "    float feather = max(0.75, uFeather);\n" +
                    "    float a = 1.0 - smoothstep(0.0, feather, d);\n" +
                    "    if (a <= 0.0) discard;\n" +
                    "    vec4 col = texture2D(uTexture, vUv);\n" +
                    "    col.a = a * clamp(uAlphaMul, 0.0, 1.0);\n" +
                    "    gl_FragColor = col;\n" +
                    "}\n";

            // vPos keeps the raw vertex position, so uRectPos and uRectSize must be given in the
            // same units the quad's vertices use.
            final String MASK_VERT =
                    "#version 120\n" +
                    "varying vec2 vUv;\n" +
                    "varying vec2 vPos;\n" +
                    "void main() {\n" +
                    "    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;\n" +
                    "    vUv = gl_MultiTexCoord0.xy;\n" +
                    "    vPos = gl_Vertex.xy;\n" +
                    "}\n";
            maskShader = new LiquidGlassShader(MASK_VERT, FRAG_MASK);
        }

        // edge shader
        if (edgeShader == null) {
            // Uses the same rounded mask, plus two gradients in rectangle-relative 0..1 space. tl
            // fades out within uEdgeSize of the top or left edge, and br does the same from the
            // bottom or right edge. Colour and alpha are the weighted sum of the two.
            final String FRAG_EDGE =
                    "#version 120\n" +
                    "uniform vec2 uRectPos;\n" +
                    "uniform vec2 uRectSize;\n" +
                    "uniform float uRadius;\n" +
                    "uniform float uFeather;\n" +
                    "uniform float uEdgeSize;\n" +
                    "uniform float uTLAlpha;\n" +
                    "uniform float uBRAlpha;\n" +
                    "uniform float uTLColorR;\n" +
                    "uniform float uTLColorG;\n" +
                    "uniform float uTLColorB;\n" +
                    "uniform float uBRColorR;\n" +
                    "uniform float uBRColorG;\n" +
                    "uniform float uBRColorB;\n" +
                    "varying vec2 vPos;\n" +
                    "float sdRoundRect(vec2 p, vec2 b, float r) {\n" +
                    "    vec2 q = abs(p) - (b - vec2(r));\n" +
                    "    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    vec2 halfSize = uRectSize * 0.5;\n" +
                    "    vec2 center = uRectPos + halfSize;\n" +
                    "    vec2 p = vPos - center;\n" +
                    "    float rr = clamp(uRadius, 0.0, min(halfSize.x, halfSize.y));\n" +
                    "    float d = sdRoundRect(p, halfSize, rr);\n" +
                    "    float feather = max(0.75, uFeather);\n" +
                    "    float maskA = 1.0 - smoothstep(0.0, feather, d);\n" +
                    "    if (maskA <= 0.0) discard;\n" +
                    "    vec2 uv = (vPos - uRectPos) / max(uRectSize, vec2(0.001));\n" +
                    "    uv = clamp(uv, 0.0, 1.0);\n" +
                    "    float edge = clamp(uEdgeSize, 0.01, 0.8);\n" +
                    "    float tlDist = min(uv.x, uv.y);\n" +
                    "    float brDist = min(1.0 - uv.x, 1.0 - uv.y);\n" +
                    "    float tl = 1.0 - smoothstep(0.0, edge, tlDist);\n" +
                    "    float br = 1.0 - smoothstep(0.0, edge, brDist);\n" +
                    "    vec3 tlCol = vec3(uTLColorR, uTLColorG, uTLColorB);\n" +
                    "    vec3 brCol = vec3(uBRColorR, uBRColorG, uBRColorB);\n" +
                    "    vec3 col = tlCol * tl + brCol * br;\n" +
                    "    float a = (uTLAlpha * tl + uBRAlpha * br) * maskA;\n" +
                    "    gl_FragColor = vec4(col, a);\n" +
                    "}\n";

            // No texture coordinate is passed on because the edge pass samples no texture.
            final String EDGE_VERT =
                    "#version 120\n" +
                    "varying vec2 vPos;\n" +
                    "void main() {\n" +
                    "    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;\n" +
                    "    vPos = gl_Vertex.xy;\n" +
                    "}\n";

            edgeShader = new LiquidGlassShader(EDGE_VERT, FRAG_EDGE);
        }
    }

    /**
     * The frame is copied into fbA through a full quad whose V runs from 1 at the top to 0 at the
     * bottom, which keeps the image upright under this top-down ortho. The two blur passes then
     * run in order, horizontal and then vertical, leaving the result back in fbA where
     * drawBlurRegionMasked reads it.
     */
    private static void renderBlurredScreenToFbA() {
        if (fbA == null || fbB == null || blurShader == null) return;

        fbA.func_147614_f();
        fbA.func_147610_a(true);
        setupOrthoForFbo(fbA.field_147621_c, fbA.field_147618_d);

        GlStateManager.func_179097_i();
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);

        GlStateManager.func_179144_i(mc.func_147110_a().field_147617_g);
        drawTexturedQuadUV(0, 0, fbA.field_147621_c, fbA.field_147618_d, 0f, 1f, 1f, 0f);

        fbA.func_147609_e();

        applyBlurPass(fbA, fbB, 1f, 0f, frameBlurStrength, frameSaturationBoost);
        applyBlurPass(fbB, fbA, 0f, 1f, frameBlurStrength, frameSaturationBoost);
    }

    /**
     * The texel step is taken from the source size, so each tap moves one source texel. The
     * destination is prepared and bound first, and the ortho matches its size so that the quad
     * fills it.
     */
    private static void applyBlurPass(Framebuffer src, Framebuffer dst, float dirX, float dirY, float blurStrength, float saturationBoost) {
        if (src == null || dst == null || blurShader == null) return;

        dst.func_147614_f();
        dst.func_147610_a(true);
        setupOrthoForFbo(dst.field_147621_c, dst.field_147618_d);

        GlStateManager.func_179097_i();
        GlStateManager.func_179098_w();
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);

        blurShader.bind();
        blurShader.set1i("uTexture", 0);
        blurShader.set2f("uTexelSize", 1f / src.field_147621_c, 1f / src.field_147618_d);
        blurShader.set2f("uDirection", dirX, dirY);
        blurShader.set1f("uRadius", clamp(blurStrength, 1f, 12f));
        blurShader.set1f("uSaturation", clamp(saturationBoost, 1f, 1.5f));

        GlStateManager.func_179144_i(src.field_147617_g);
        drawTexturedQuadUV(0, 0, dst.field_147621_c, dst.field_147618_d, 0f, 1f, 1f, 0f);

        blurShader.unbind();
        dst.func_147609_e();
    }

    // blurred region uses rounded mask
    private static void drawBlurRegionMasked(float x, float y, float w, float h, float r) {
        // Samples fbA, so it relies on beginFrame having left the blurred image there this frame.
        if (fbA == null || maskShader == null) return;

        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179098_w();

        // Returns null only when fbA is missing.
        UV uv = computeFbARegionUV(x, y, w, h);
        if (uv == null) return;

        GlStateManager.func_179144_i(fbA.field_147617_g);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        maskShader.bind();
        maskShader.set1i("uTexture", 0);
        maskShader.set2f("uRectPos", x, y);
        maskShader.set2f("uRectSize", w, h);
        // Radius is capped at half the shorter side, matching the clamp inside the shader.
        maskShader.set1f("uRadius", clamp(r, 0f, Math.min(w, h) * 0.5f));
        maskShader.set1f("uFeather", 1.25f);
        maskShader.set1f("uAlphaMul", 1f);

        // v0 is the region's bottom row (GL rows count upward), so it goes on the bottom vertices.
        drawTexturedQuadUV(x, y, w, h, uv.u0, uv.v1, uv.u1, uv.v0);

        maskShader.unbind();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    // noise masked to rounded too
    private static void drawNoiseMasked(float x, float y, float w, float h, float r, int alpha255) {
        // Reuses the mask shader with the noise texture bound instead of fbA, so the grain gets
        // the same rounded clip.
        if (mc.func_110434_K() == null || maskShader == null) return;

        // Noise alpha is 6% of the panel alpha, held to 4..16. Alpha 255 gives 15, alpha 100 gives
        // 6, and alpha 0 still gives 4.
        int a = clampInt((int)(alpha255 * 0.06f), 4, 16);
        float af = a / 255.0f;

        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179098_w();

        mc.func_110434_K().func_110577_a(NOISE);

        // UVs grow with the panel size: a 128-unit wide panel spans 2 texture units across.
        float tile = 64.0f;
        float u1 = w / tile;
        float v1 = h / tile;

        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        maskShader.bind();
        maskShader.set1i("uTexture", 0);
        maskShader.set2f("uRectPos", x, y);
        maskShader.set2f("uRectSize", w, h);
        maskShader.set1f("uRadius", clamp(r, 0f, Math.min(w, h) * 0.5f));
        maskShader.set1f("uFeather", 1.25f);
        maskShader.set1f("uAlphaMul", af);

        drawTexturedQuadUV(x, y, w, h, 0f, 0f, u1, v1);

        maskShader.unbind();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    // edge highlights use rounded mask
    private static void drawEdgeHighlightsMasked(float x, float y, float w, float h, float r, int alpha255) {
        // Texturing is turned off for this pass because the shader only computes colour from
        // position, and it is turned back on at the end.
        if (edgeShader == null) return;

        // Alpha 255 gives a top-left strength of 0.11 and a bottom-right strength of 0.07, both
        // well inside the 0.35 caps. The edge size of 0.18 also passes its clamp unchanged.
        float base = clamp(alpha255 / 255.0f, 0f, 1f);
        float tlA = 0.11f * base;
        float brA = 0.07f * base;
        float edgeSize = 0.18f;

        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179090_x();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        edgeShader.bind();
        edgeShader.set2f("uRectPos", x, y);
        edgeShader.set2f("uRectSize", w, h);
        edgeShader.set1f("uRadius", clamp(r, 0f, Math.min(w, h) * 0.5f));
        edgeShader.set1f("uFeather", 1.25f);
        edgeShader.set1f("uEdgeSize", clamp(edgeSize, 0.05f, 0.45f));
        edgeShader.set1f("uTLAlpha", clamp(tlA, 0f, 0.35f));
        edgeShader.set1f("uBRAlpha", clamp(brA, 0f, 0.35f));

        edgeShader.set1f("uTLColorR", 1.0f);
        edgeShader.set1f("uTLColorG", 1.0f);
        edgeShader.set1f("uTLColorB", 1.0f);

        edgeShader.set1f("uBRColorR", 0.92f);
        edgeShader.set1f("uBRColorG", 0.96f);
        edgeShader.set1f("uBRColorB", 1.0f);

        drawSolidQuad(x, y, w, h);

        edgeShader.unbind();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    /**
     * Position-only quad covering the rectangle, which the edge shader shapes.
     */
    private static void drawSolidQuad(float x, float y, float w, float h) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        wr.func_181668_a(7, DefaultVertexFormats.field_181705_e);
        wr.func_181662_b(x, y + h, 0.0D).func_181675_d();
        wr.func_181662_b(x + w, y + h, 0.0D).func_181675_d();
        wr.func_181662_b(x + w, y, 0.0D).func_181675_d();
        wr.func_181662_b(x, y, 0.0D).func_181675_d();
        tess.func_78381_a();
    }

    /**
     * Texture-coordinate corners of a panel's region inside fbA.
     */
    private static final class UV { float u0,v0,u1,v1; }

    /**
     * Turns GUI coordinates into physical pixels (times the model-view X scale and the GUI scale
     * factor), flips Y to GL's bottom-up rows, then halves the result for fbA and normalises by
     * its size. Example: x=10, y=20, w=100, h=50, scales 1 and 2, a 1080-high display and a
     * 960x540 fbA give px 20, py 940, u0 about 0.010, v0 about 0.870, u1 about 0.115 and v1 about
     * 0.963.
     */
    private static UV computeFbARegionUV(float x, float y, float w, float h) {
        if (fbA == null) return null;

        ScaledResolution sr = new ScaledResolution(mc);
        int scaleFactor = sr.func_78325_e();
        float uiScale = getCurrentModelViewScaleX();
        if (uiScale <= 0.0f) uiScale = 1.0f;

        float px = x * uiScale * scaleFactor;
        float pw = w * uiScale * scaleFactor;
        float ph = h * uiScale * scaleFactor;

        float pyTop = y * uiScale * scaleFactor;
        // Bottom edge of the region, counted from the bottom of the display, since GL rows count
        // upward.
        float py = mc.field_71440_d - (pyTop + ph);

        // These are fbA's own size fields; the halving below matches them only while fbA has the
        // half-size ensureResources asks for.
        float halfW = (float) fbA.field_147621_c;
        float halfH = (float) fbA.field_147618_d;

        float hx0 = px / 2.0f;
        float hy0 = py / 2.0f;
        float hx1 = (px + pw) / 2.0f;
        float hy1 = (py + ph) / 2.0f;

        float u0 = hx0 / halfW;
        float v0 = hy0 / halfH;
        float u1 = hx1 / halfW;
        float v1 = hy1 / halfH;

        UV out = new UV();
        out.u0 = u0; out.v0 = v0; out.u1 = u1; out.v1 = v1;
        return out;
    }

    /**
     * Eight rounded rects, each one larger and fainter than the last, are offset 3 units down and
     * drawn in black carrying only alpha. Alpha 255 gives a base of 89: the first ring (spread
     * 1.25) gets 79, and the eighth (spread 10) gets 9.
     */
    private static void drawSoftShadow(float x, float y, float w, float h, float r, int alpha255) {
        int baseA = clampInt((int)(alpha255 * 0.35f), 0, 110);
        float offY = 3.0f;

        for (int i = 1; i <= 8; i++) {
            float spread = i * 1.25f;
            int aa = clampInt((int)(baseA * (1f - (i / 9.0f))), 0, 255);
            int col = (aa << 24);

            drawRoundedRect(x - spread, y - spread + offY, w + spread * 2f, h + spread * 2f, r + spread, col);
        }
    }

    /**
     * Splits the ARGB value into the GL colour and fills with texturing off, then resets the
     * colour to white and turns texturing back on.
     */
    private static void drawRoundedRect(float x, float y, float w, float h, float r, int argb) {
        float a = ((argb >>> 24) & 0xFF) / 255f;
        float rr = ((argb >>> 16) & 0xFF) / 255f;
        float gg = ((argb >>> 8) & 0xFF) / 255f;
        float bb = ((argb) & 0xFF) / 255f;

        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179131_c(rr, gg, bb, a);

        drawRoundedMask(x, y, w, h, r, myau$getArcSegments(r));

        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179098_w();
    }


    /**
     * A zero or near-zero radius gets the 36-segment floor. Otherwise the count grows with the
     * radius in physical pixels. Radius 4 at scale 2 is 8 px, giving 58 segments, while radius 30
     * at scale 3 is 90 px, which would give 283 and is capped at 220.
     */
    private static int myau$getArcSegments(float radius) {
        if (radius <= 0.001f) return 36;

        // estimate physical pixel radius using current UI scaling
        ScaledResolution sr = new ScaledResolution(mc);
        int sf = sr.func_78325_e();

        float uiScale = getCurrentModelViewScaleX();
        if (uiScale <= 0.0f) uiScale = 1.0f;

        float pxRadius = radius * uiScale * sf;

        // Base 36 is good for small radius; add ~2.75 segments per physical pixel radius.
        int seg = (int) (36.0f + pxRadius * 2.75f);

        if (seg < 36) seg = 36;
        if (seg > 220) seg = 220;
        return seg;
    }
    // high quality arcs
    private static void drawRoundedMask(float x, float y, float w, float h, float r, int seg) {
        // The radius is capped at half the shorter side, so corner arcs can meet but never cross.
        float rx = clamp(r, 0f, Math.min(w, h) / 2f);
        float left = x;
        float top = y;
        float right = x + w;
        float bottom = y + h;

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        // The fan starts at the centre and walks the four corners in order. Because Y grows
        // downward, 180 to 270 degrees runs from the left side of the top-left corner up to its
        // top.
        wr.func_181668_a(6, DefaultVertexFormats.field_181705_e); // TRIANGLE_FAN
        float cx = x + w/2f;
        float cy = y + h/2f;
        wr.func_181662_b(cx, cy, 0.0D).func_181675_d();

        addArc(wr, left + rx,  top + rx,     rx, 180f, 270f, seg);
        addArc(wr, right - rx, top + rx,     rx, 270f, 360f, seg);
        addArc(wr, right - rx, bottom - rx,  rx,   0f,  90f, seg);
        addArc(wr, left + rx,  bottom - rx,  rx,  90f, 180f, seg);

        // Repeats the first arc's starting point, so the last fan triangle closes back onto the
        // first.
        addArc(wr, left + rx, top + rx, rx, 180f, 180f, 1);

        tess.func_78381_a();
    }

    /**
     * Emits seg+1 points from startDeg to endDeg, ends included. With a zero radius it emits only
     * the centre, which turns the corner square.
     */
    private static void addArc(WorldRenderer wr, float cx, float cy, float r, float startDeg, float endDeg, int seg) {
        if (r <= 0.001f) {
            wr.func_181662_b(cx, cy, 0.0D).func_181675_d();
            return;
        }
        float start = (float) Math.toRadians(startDeg);
        float end   = (float) Math.toRadians(endDeg);
        float step = (end - start) / Math.max(1, seg);

        for (int i = 0; i <= seg; i++) {
            float ang = start + step * i;
            float px = cx + (float) Math.cos(ang) * r;
            float py = cy + (float) Math.sin(ang) * r;
            wr.func_181662_b(px, py, 0.0D).func_181675_d();
        }
    }

    /**
     * Top-left origin with Y down, one unit per buffer pixel, matching the GUI orientation used
     * for the quads.
     */
    private static void setupOrthoForFbo(int w, int h) {
        GL11.glViewport(0, 0, w, h);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0, w, h, 0.0, -1.0, 1.0);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    /**
     * v0 goes on the top vertices and v1 on the bottom vertices, so passing them swapped flips the
     * image vertically.
     */
    private static void drawTexturedQuadUV(float x, float y, float w, float h, float u0, float v0, float u1, float v1) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        wr.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        wr.func_181662_b(x, y + h, 0.0D).func_181673_a(u0, v1).func_181675_d();
        wr.func_181662_b(x + w, y + h, 0.0D).func_181673_a(u1, v1).func_181675_d();
        wr.func_181662_b(x + w, y, 0.0D).func_181673_a(u1, v0).func_181675_d();
        wr.func_181662_b(x, y, 0.0D).func_181673_a(u0, v0).func_181675_d();
        tess.func_78381_a();
    }

    /**
     * Takes the absolute X scale from the current model-view matrix. This assumes no rotation and
     * equal scaling on both axes, and falls back to 1 if the query throws.
     */
    private static float getCurrentModelViewScaleX() {
        try {
            FloatBuffer buf = BufferUtils.createFloatBuffer(16);
            GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, buf);
            float m00 = buf.get(0);
            return Math.abs(m00);
        } catch (Throwable t) {
            return 1.0f;
        }
    }

    /**
     * Scales the colour's own alpha by alpha255/255. For 0x20FFFFFF at 165, 32 becomes 20, giving
     * 0x14FFFFFF.
     */
    private static int applyAlphaToARGB(int argb, int alpha255) {
        int a0 = (argb >>> 24) & 0xFF;
        int a = clampInt((int)(a0 * (alpha255 / 255.0f)), 0, 255);
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    private static float clamp(float v, float mn, float mx) {
        if (v < mn) return mn;
        if (v > mx) return mx;
        return v;
    }

    private static int clampInt(int v, int mn, int mx) {
        if (v < mn) return mn;
        if (v > mx) return mx;
        return v;
    }

    /**
     * Saves the viewport and pushes the projection and then the model-view matrix; myau$popGLState
     * undoes them in reverse order. Every step swallows its own failure, so a partial save does
     * not stop the frame.
     */
    private static void myau$pushGLState() {
        try {
            IntBuffer vp = BufferUtils.createIntBuffer(16);
            GL11.glGetInteger(GL11.GL_VIEWPORT, vp);
            myau$prevViewport[0] = vp.get(0);
            myau$prevViewport[1] = vp.get(1);
            myau$prevViewport[2] = vp.get(2);
            myau$prevViewport[3] = vp.get(3);
        } catch (Throwable ignored) {}

        try { GL11.glMatrixMode(GL11.GL_PROJECTION); GL11.glPushMatrix(); } catch (Throwable ignored) {}
        try { GL11.glMatrixMode(GL11.GL_MODELVIEW); GL11.glPushMatrix(); } catch (Throwable ignored) {}
    }

    private static void myau$popGLState() {
        try { GL11.glMatrixMode(GL11.GL_MODELVIEW); GL11.glPopMatrix(); } catch (Throwable ignored) {}
        try { GL11.glMatrixMode(GL11.GL_PROJECTION); GL11.glPopMatrix(); } catch (Throwable ignored) {}
        try { GL11.glViewport(myau$prevViewport[0], myau$prevViewport[1], myau$prevViewport[2], myau$prevViewport[3]); } catch (Throwable ignored) {}
    }
}
