/*
 * Renders text with a TrueType font by drawing characters 0–255 once into a white texture atlas,
 * then drawing each character as a tinted, textured quad. The constructor loads the font and packs
 * glyph cells row by row. getStringWidth and drawInternal share that glyph table, and both skip
 * section-sign formatting pairs, so measured widths match drawn advances.
 */
package net.tordelia.moonclient.misc.font;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;

public class CustomFontRenderer {

    private final Minecraft mc = Minecraft.func_71410_x();
    private final ResourceLocation fontLocation;
    private final DynamicTexture dynamicTexture;

    /**
     * Indexed by char code, and every slot is filled during construction. Characters at 256 or
     * above are looked up as '?' when measuring and when drawing.
     */
    private final Glyph[] glyphs = new Glyph[256];
    /**
     * Atlas side length in pixels, used to turn glyph pixel rectangles into texture coordinates
     * from 0 to 1.
     */
    private final int imgSize;

    /**
     * FontMetrics line height (ascent + descent + leading), without the 6 px cell padding.
     */
    private final int fontHeight;

    /**
     * Mipmap generation is tried only on the first draw; mipmapsEnabled keeps the result so later
     * draws pick the same filtering.
     */
    private boolean mipmapsTried = false;
    private boolean mipmapsEnabled = false;


    /**
     * Sixteen formatting colors followed by sixteen quarter-brightness versions, packed as
     * 0xRRGGBB with no alpha.
     */
    private static final int[] COLOR_CODES = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            // Bit 3 adds 85 to every channel, and bits 2, 1 and 0 add 170 to red, green and blue;
            // for example, i = 12 gives 255, 85, 85, i.e. 0xFF5555.
            int j = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + j;
            int g = (i >> 1 & 1) * 170 + j;
            int b = (i >> 0 & 1) * 170 + j;

            // Index 6 would be 170, 170, 0; raising red gives 0xFFAA00.
            if (i == 6) r += 85;

            // drawInternal reads only entries 0–15.
            if (i >= 16) {
                r /= 4;
                g /= 4;
                b /= 4;
            }

            COLOR_CODES[i] = (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
        }
    }

    public CustomFontRenderer(String fontResourcePath, float size, boolean antiAlias, boolean fractionalMetrics) {
        Font awtFont = loadFont(fontResourcePath, size);

        // Sizes of 48 or more get a 2048 px atlas; smaller sizes get 1024 px.
        int imgSize = (size >= 48 ? 2048 : 1024);
        this.imgSize = imgSize;

        BufferedImage atlas = new BufferedImage(imgSize, imgSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) atlas.getGraphics();
        g.setFont(awtFont);
        // Glyphs are drawn opaque white, so the color applied at draw time alone sets their tint.
        g.setColor(new Color(255, 255, 255, 255));

        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                antiAlias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                fractionalMetrics ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

        FontMetrics fm = g.getFontMetrics();
        this.fontHeight = fm.getHeight();

        int x = 4;
        int y = 4;
        int rowH = 0;

        Arrays.fill(glyphs, null);

        for (int c = 0; c < 256; c++) {
            // Control characters get an empty glyph with zero size and zero advance, so they are
            // neither drawn nor measured.
            if (c < 32) {
                glyphs[c] = new Glyph(0, 0, 0, 0, 0);
                continue;
            }

            char ch = (char) c;
            int w = fm.charWidth(ch);
            int h = fm.getHeight();
            int pad = 6;

            // Each cell adds 6 px of padding on every side; a character 10 px wide and 14 px tall
            // gets a 22 x 26 cell.
            int cellW = w + pad * 2;
            int cellH = h + pad * 2;

            // Wrap when the cell would reach the right edge; the next row starts 2 px below the
            // tallest cell of the current row.
            if (x + cellW >= imgSize) {
                x = 4;
                y += rowH + 2;
                rowH = 0;
            }

            // A cell that would reach the bottom edge gets an empty glyph, so that character is
            // skipped and adds no width.
            if (y + cellH >= imgSize) {
                glyphs[c] = new Glyph(0, 0, 0, 0, 0);
                continue;
            }

            int drawX = x + pad;
            // drawString takes a baseline, so adding the ascent puts the glyph's top at the inner
            // edge of the padding.
            int drawY = y + pad + fm.getAscent();

            g.drawString(String.valueOf(ch), drawX, drawY);

            // The glyph stores the whole padded cell, but advance is the unpadded width. Drawn
            // quads therefore overlap their neighbours, and the visible glyph sits 6 px right of
            // and below the pen position.
            glyphs[c] = new Glyph(x, y, cellW, cellH, w);

            x += cellW + 2;
            rowH = Math.max(rowH, cellH);
        }

        g.dispose();

        this.dynamicTexture = new DynamicTexture(atlas);
        // nanoTime gives each instance its own texture name, so one renderer's atlas does not
        // overwrite another's.
        this.fontLocation = mc.func_110434_K().func_110578_a("myau_font_" + System.nanoTime(), dynamicTexture);
    }

    private Font loadFont(String fontResourcePath, float size) {
        try {
            ResourceLocation rl = new ResourceLocation(fontResourcePath);
            try (InputStream is = mc.func_110442_L().func_110536_a(rl).func_110527_b()) {
                Font base = Font.createFont(Font.TRUETYPE_FONT, is);
                return base.deriveFont(Font.PLAIN, size);
            }
        } catch (Throwable t) {
            return new Font("Arial", Font.PLAIN, Math.round(size));
        }
    }

    public int getFontHeight() {
        return fontHeight;
    }

    /**
     * Sums glyph advances and skips each section sign together with the character after it; a
     * section sign in last position is measured as a glyph. For example, "§aHi" gives advance('H')
     * + advance('i').
     */
    public int getStringWidth(String text) {
        if (text == null || text.isEmpty()) return 0;

        int w = 0;
        boolean skip = false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (skip) {
                skip = false;
                continue;
            }

            if (c == '\u00a7' && i + 1 < text.length()) {
                skip = true;
                continue;
            }

            int idx = c < 256 ? (int) c : '?';
            Glyph gl = glyphs[idx];
            if (gl != null) {
                w += gl.advance;
            }
        }

        return w;
    }

    public void drawString(String text, float x, float y, int color) {
        drawInternal(text, x, y, color);
    }

    public void drawStringWithShadow(String text, float x, float y, int color) {
        // Quarters each RGB channel and keeps alpha. Masking off the low two bits of each byte
        // first stops shifted bits from spilling into the next channel, so 0xFFFFFFFF becomes
        // 0xFF3F3F3F.
        int shadow = ((color & 0xFCFCFC) >> 2) | (color & 0xFF000000);
        // The shadow goes first, 1 px right and down, so the main pass is drawn over it.
        drawInternal(text, x + 1.0f, y + 1.0f, shadow);
        drawInternal(text, x, y, color);
    }


    /**
     * The atlas must already be bound, because mipmap generation and every parameter below act on
     * the currently bound 2D texture.
     */
    private void ensureMipmapsAndFilteringBoundTexture() {
        if (!mipmapsTried) {
            mipmapsTried = true;
            try {
                // Mipmaps are built only when the context reports OpenGL 3.0; otherwise, or if the
                // call throws, plain linear filtering is used.
                if (GLContext.getCapabilities().OpenGL30) {
                    GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
                    mipmapsEnabled = true;
                } else {
                    mipmapsEnabled = false;
                }
            } catch (Throwable ignored) {
                mipmapsEnabled = false;
            }
        }

        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);

        if (mipmapsEnabled) {
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        } else {
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        }
    }

    private void drawInternal(String text, float x, float y, int color) {
        if (text == null || text.isEmpty()) return;

        GlStateManager.func_179094_E();

        GlStateManager.func_179147_l();
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        GlStateManager.func_179120_a(770, 771, 1, 0);

        mc.func_110434_K().func_110577_a(fontLocation);

        ensureMipmapsAndFilteringBoundTexture();

        int baseColor = color;
        int currentColor = color;

        // The color is read as ARGB, so an alpha byte of zero draws fully transparent text.
        applyColor(currentColor);

        float posX = x;
        float posY = y;

        boolean skip = false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (skip) {
                skip = false;
                continue;
            }

            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 1));
                skip = true;

                // §0–§f select a COLOR_CODES entry and keep the current alpha, so 0x80FFFFFF
                // followed by §c becomes 0x80FF5555. §r restores the caller's color; any other
                // code is consumed with no effect.
                int ci = "0123456789abcdef".indexOf(code);
                if (ci >= 0) {
                    int rgb = COLOR_CODES[ci];
                    int a = (currentColor >> 24) & 0xFF;
                    currentColor = (a << 24) | rgb;
                    applyColor(currentColor);
                } else if (code == 'r') {
                    currentColor = baseColor;
                    applyColor(currentColor);
                }
                continue;
            }

            int idx = c < 256 ? (int) c : '?';
            Glyph gl = glyphs[idx];
            // Empty glyphs are skipped without moving the pen.
            if (gl == null || gl.w == 0 || gl.h == 0) continue;

            // Texture coordinates are the pixel rectangle divided by the atlas size; a cell at x =
            // 4 with w = 22 in a 1024 atlas spans u from about 0.0039 to 0.0254.
            float u1 = (float) gl.x / imgSize;
            float v1 = (float) gl.y / imgSize;
            float u2 = (float) (gl.x + gl.w) / imgSize;
            float v2 = (float) (gl.y + gl.h) / imgSize;

            float drawW = gl.w;
            float drawH = gl.h;

            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(u1, v1);
            GL11.glVertex2f(posX, posY);
            GL11.glTexCoord2f(u1, v2);
            GL11.glVertex2f(posX, posY + drawH);
            GL11.glTexCoord2f(u2, v2);
            GL11.glVertex2f(posX + drawW, posY + drawH);
            GL11.glTexCoord2f(u2, v1);
            GL11.glVertex2f(posX + drawW, posY);
            GL11.glEnd();

            // The pen moves by the unpadded advance, the same amount getStringWidth sums.
            posX += gl.advance;
        }

        GlStateManager.func_179126_j();
        GlStateManager.func_179084_k();

        GlStateManager.func_179121_F();
    }

    /**
     * Splits ARGB into floats from 0 to 1 and passes them in r, g, b, a order; 0x80FF0000 gives 1,
     * 0, 0, about 0.502.
     */
    private static void applyColor(int argb) {
        float a = ((argb >> 24) & 0xFF) / 255.0f;
        float r = ((argb >> 16) & 0xFF) / 255.0f;
        float g = ((argb >> 8) & 0xFF) / 255.0f;
        float b = (argb & 0xFF) / 255.0f;
        GlStateManager.func_179131_c(r, g, b, a);
    }

    /**
     * The padded cell's rectangle in atlas pixels plus the horizontal pen step; all zeros marks a
     * character with nothing to draw.
     */
    private static final class Glyph {
        final int x, y, w, h;
        final int advance;

        Glyph(int x, int y, int w, int h, int advance) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.advance = advance;
        }
    }
}
