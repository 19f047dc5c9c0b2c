/*
 * Owns a fixed list of ModuleComponents, built once from the given modules, and keeps their
 * vertical offsets in step with their heights. Each frame ClickGui calls update and then draw, and
 * both run layout again, as do mouse presses, because expanding a module or a property turning
 * visible changes the heights below it. Positions are in panel space, already divided by the GUI
 * scale, and rows read x and y back through getX and getY to draw themselves.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.util.RenderUtil;

/**
 * A panel of module rows under a title bar. Dragging the title bar with the left button moves it.
 */
public class CategoryComponent {
    private static final int HEADER_HEIGHT = 16;
    private static final int WIDTH = 100;

    private final String title;
    private final List<ModuleComponent> modules = new ArrayList<>();
    /**
     * Top-left corner in scaled units; changed by setPosition and by dragging.
     */
    private int x;
    private int y;
    private boolean dragging;
    /**
     * Offset of the grab point from the corner, so the panel does not jump to the cursor when a
     * drag starts.
     */
    private int dragX;
    private int dragY;

    public CategoryComponent(String title, List<Module> mods, int x, int y) {
        this.title = title;
        this.x = x;
        this.y = y;
        // The initial offsets assume every row is collapsed; layout corrects them once rows
        // expand.
        int offset = HEADER_HEIGHT;
        for (Module m : mods) {
            modules.add(new ModuleComponent(m, this, offset));
            offset += ModuleComponent.HEIGHT;
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return WIDTH;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Adds up the current row heights, so the result grows while a module is expanded; isHovered
     * and the body background both use it.
     */
    public int getHeight() {
        int h = HEADER_HEIGHT;
        for (ModuleComponent m : modules) {
            h += m.getHeight();
        }
        return h;
    }

    /**
     * Stacks the module rows under the title bar; expanded rows push the ones below down.
     */
    private void layout() {
        int offset = HEADER_HEIGHT;
        for (ModuleComponent m : modules) {
            m.setComponentStartAt(offset);
            offset += m.getHeight();
        }
    }

    public void draw(AtomicInteger offset) {
        layout();

        HUD hud = Moon.moduleManager.getModule(HUD.class);
        // Alpha is forced to full, so a colour stored as plain RGB still draws opaque; for
        // example, 0x3B82F6 becomes 0xFF3B82F6.
        int accent = hud != null ? 0xFF000000 | hud.hudColor.getValue() : 0xFF3B82F6;

        RenderUtil.drawRect(x, y, x + WIDTH, y + HEADER_HEIGHT, accent);
        Minecraft.func_71410_x().field_71466_p.func_175063_a(title, x + 4, y + 4, -1);
        // The body is drawn before the rows, so the rows' own drawing lands on top of it.
        RenderUtil.drawRect(x, y + HEADER_HEIGHT, x + WIDTH, y + getHeight(), 0xE0101010);

        for (ModuleComponent m : modules) {
            m.draw(offset);
        }
    }

    public void update(int mouseX, int mouseY) {
        if (dragging) {
            // Keeps the grab point under the cursor; for example, grabbed 5 right of x with the
            // mouse at 200 gives x = 195.
            x = mouseX - dragX;
            y = mouseY - dragY;
        }
        layout();
        for (ModuleComponent m : modules) {
            m.update(mouseX, mouseY);
        }
    }

    public void mouseDown(int mouseX, int mouseY, int button) {
        // Layout runs first, so the hit tests use offsets that match the heights as they are now.
        layout();
        // A left press on the title bar starts a drag and is not passed to the rows; other buttons
        // and other spots fall through to them.
        if (button == 0 && mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + HEADER_HEIGHT) {
            dragging = true;
            dragX = mouseX - x;
            dragY = mouseY - y;
            return;
        }
        for (ModuleComponent m : modules) {
            m.mouseDown(mouseX, mouseY, button);
        }
    }

    public void mouseReleased(int mouseX, int mouseY, int button) {
        // Any release ends the drag, whichever button it was.
        dragging = false;
        for (ModuleComponent m : modules) {
            m.mouseReleased(mouseX, mouseY, button);
        }
    }

    public void keyTyped(char typedChar, int keyCode) {
        for (ModuleComponent m : modules) {
            m.keyTyped(typedChar, keyCode);
        }
    }

    /**
     * Covers the title bar and the body at their full current height, so ClickGui counts a click
     * on an expanded row as inside the panel.
     */
    public boolean isHovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + getHeight();
    }

    public boolean isBinding() {
        for (ModuleComponent m : modules) {
            if (m.isBinding()) return true;
        }
        return false;
    }
}
