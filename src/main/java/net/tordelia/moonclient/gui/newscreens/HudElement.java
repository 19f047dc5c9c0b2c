/*
 * Base for a box that draws its content scaled at (x, y) and can be moved or rescaled with the
 * left mouse button. A press in the 6 px bottom-right corner starts a resize, and a press anywhere
 * else inside starts a move. Later drag calls compute position or scale from the values saved at
 * the press, and release ends both. Subclasses supply renderElement, drawn under the translate and
 * scale at (x, y), and apply; width and height come from updateSize, which render calls first.
 */
package net.tordelia.moonclient.gui.newscreens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

public abstract class HudElement {

    protected int x;
    protected int y;
    /**
     * Multiplier for both the drawn content and the box size; resizing keeps it within 0.5..3.0.
     */
    protected float scale;

    protected int width;
    protected int height;

    private boolean dragging = false;
    private boolean resizing = false;

    private int dragOffsetX;
    private int dragOffsetY;

    /**
     * Scale and pointer x at the press that began a resize; each drag recomputes from these rather
     * than step by step, so rounding does not accumulate.
     */
    private float startScale;
    private int startMouseX;

    public HudElement(final int x, final int y, final float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public abstract void renderElement();

    public abstract void apply();

    public void render(final GuiScreen screen, final int mouseX, final int mouseY) {
        updateSize();

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0F);
        GlStateManager.func_179152_a(scale, scale, 1f);

        renderElement();

        GlStateManager.func_179121_F();

        // These draw after renderElement using x, y, width and height directly, the same box that
        // isInside tests.
        drawOutline();
        drawResizeHandle();

        if (resizing) {
            drawScaleText();
        }
    }

    protected void updateSize() {
        // Default box is 50 x 10 times scale, truncated, so scale 1.5 gives 75 x 15; subclasses
        // may override it.
        width = (int) (50 * scale);
        height = (int) (10 * scale);
    }

    public void mousePressed(final int mouseX, final int mouseY, final int button) {
        if (button != 0) return;

        // The corner is checked before the body because it lies inside the box too; otherwise a
        // press there would start a move.
        if (isInResizeCorner(mouseX, mouseY)) {
            resizing = true;
            startScale = scale;
            startMouseX = mouseX;
            return;
        }

        if (isInside(mouseX, mouseY)) {
            dragging = true;
            dragOffsetX = mouseX - x;
            dragOffsetY = mouseY - y;
        }
    }

    public void mouseDragged(final int mouseX, final int mouseY) {
        if (dragging) {
            x = mouseX - dragOffsetX;
            y = mouseY - dragOffsetY;
        }

        if (resizing) {
            final boolean shift = GuiScreen.func_146272_n(); // optional fine control
            final float sensitivity = shift ? 0.002f : 0.01f;

            // Only horizontal movement counts: 100 px to the right adds 1.0 normally, or 0.2 with
            // Shift held.
            final float delta = (mouseX - startMouseX) * sensitivity;
            float newScale = startScale + delta;

            if (!shift) {
                // Without Shift the scale snaps to hundredths, so 1.2345 becomes 1.23.
                newScale = Math.round(newScale * 100f) / 100f;
            }

            newScale = Math.max(0.5f, Math.min(newScale, 3.0f));
            scale = newScale;
            updateSize();
        }
    }

    public void mouseReleased(final int mouseX, final int mouseY, final int state) {
        dragging = false;
        resizing = false;
    }

    protected boolean isInside(final int mouseX, final int mouseY) {
        // Closed box: the right and bottom edges count, so it spans width + 1 pixels; the editor
        // uses this to route presses.
        return mouseX >= x && mouseX <= x + width
                && mouseY >= y && mouseY <= y + height;
    }

    protected boolean isInResizeCorner(final int mouseX, final int mouseY) {
        final int size = 6;
        // The last 6 px square up to and including the bottom-right edge, which matches the white
        // handle that drawResizeHandle fills.
        return mouseX >= x + width - size && mouseX <= x + width
                && mouseY >= y + height - size && mouseY <= y + height;
    }

    protected void drawOutline() {
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GL11.glLineWidth(2f);
        GL11.glEnable(GL11.GL_LINE_STIPPLE);
        GL11.glLineStipple(1, (short) 0xCCCC);
        GL11.glBegin(GL11.GL_LINE_LOOP);
        GL11.glVertex2f(x, y);
        GL11.glVertex2f(x + width, y);
        GL11.glVertex2f(x + width, y + height);
        GL11.glVertex2f(x, y + height);
        GL11.glEnd();
        GL11.glDisable(GL11.GL_LINE_STIPPLE);
        GL11.glLineWidth(1f);
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    protected void drawResizeHandle() {
        drawRect(x + width - 6, y + height - 6, x + width, y + height, 0xFFFFFFFF);
    }

    protected void drawScaleText() {
        // The scale shows as a rounded percentage, so 1.25 shows as 125%, centred 12 px above the
        // box.
        final String text = Math.round(scale * 100f) + "%";
        Minecraft.func_71410_x().field_71466_p.func_175063_a(
                text,
                x + width / 2 - Minecraft.func_71410_x().field_71466_p.func_78256_a(text) / 2,
                y - 12,
                0xFFFFFF00
        );
    }

    protected void drawRect(final int left, final int top, final int right, final int bottom, final int color) {
        Gui.func_73734_a(left, top, right, bottom, color);
    }
}
