/*
 * Builds the panels once in the constructor from the module list, places them on the first layout
 * call, then forwards mouse and key input to them with coordinates divided by the current GUI
 * scale. The order of the panel list is both draw order and click priority: later panels draw over
 * earlier ones and are tested first for clicks. The scale is read again from ModuleScale on every
 * call, so toggling that module takes effect on the next frame or click.
 */
package net.tordelia.moonclient.gui.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.gui.ui.components.CategoryComponent;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.GuiModule;
import net.tordelia.moonclient.module.modules.ModuleScale;

import org.lwjgl.opengl.GL11;

/**
 * The click GUI: every registered module, sorted by name, in panels of PANEL_SIZE rows. The whole
 * GUI is drawn at ModuleScale's scale while that module is on.
 */
public class ClickGui extends GuiScreen {
    /**
     * Rows per panel; for example, 30 modules give panels of 12, 12 and 6.
     */
    private static final int PANEL_SIZE = 12;
    private static final int GAP = 10;

    private final List<CategoryComponent> panels = new ArrayList<>();
    /**
     * Guards the one-time placement and stays true for the life of this screen object.
     */
    private boolean placed;

    public ClickGui() {
        List<Module> all = new ArrayList<>(Moon.moduleManager.modules.values());
        // Case-insensitive, so names that differ only in case sort next to each other.
        all.sort(Comparator.comparing(m -> m.getName().toLowerCase()));
        for (int i = 0; i < all.size(); i += PANEL_SIZE) {
            List<Module> part = all.subList(i, Math.min(i + PANEL_SIZE, all.size()));
            // Every panel starts at (GAP, GAP) and is spread out by the first layout call; titles
            // count from 1.
            panels.add(new CategoryComponent("Modules " + (panels.size() + 1), part, GAP, GAP));
        }
    }

    /**
     * The first time the screen has a size, panels are laid out left to right and wrap to a new
     * row when the next one would pass the right edge. Later calls keep dragged positions.
     */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (placed) return;
        placed = true;

        // Width in the scaled units the panels use; for example, 854 at scale 2 gives 427.
        int screenW = (int) (this.field_146294_l / getScale());
        int x = GAP;
        int y = GAP;
        int rowHeight = 0;
        for (CategoryComponent c : panels) {
            // The x > GAP test keeps at least one panel per row even when it alone is too wide. At
            // width 427, panels go at x 10, 120 and 230, then 340 + 100 = 440 > 427 wraps, giving
            // three per row.
            if (x > GAP && x + c.getWidth() > screenW) {
                x = GAP;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            c.setPosition(x, y);
            x += c.getWidth() + GAP;
            // The tallest panel of a row decides where the next row starts.
            rowHeight = Math.max(rowHeight, c.getHeight());
        }
    }

    private float getScale() {
        ModuleScale ms = Moon.moduleManager.getModule(ModuleScale.class);
        // Falls back to 1 when ModuleScale is missing or off, so coordinates pass through
        // unchanged.
        return ms != null && ms.isEnabled() ? ms.getGuiScale() : 1.0F;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        float scale = getScale();
        // Mouse positions are converted into the scaled space the panels draw in, with truncation;
        // for example, at scale 2 a mouse at 201 maps to 100.
        int mx = (int) (mouseX / scale);
        int my = (int) (mouseY / scale);

        GL11.glPushMatrix();
        GL11.glScalef(scale, scale, 1.0F);
        // A single counter is shared by all panels, and each module and property row drawn
        // increments it.
        AtomicInteger offset = new AtomicInteger();
        for (CategoryComponent c : panels) {
            // update runs before draw, so a dragged panel is drawn at this frame's mouse position.
            c.update(mx, my);
            c.draw(offset);
        }
        // Popped before super draws, so whatever the base screen draws is not scaled.
        GL11.glPopMatrix();

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * The click goes to the topmost panel under the mouse, which is then drawn last (on top).
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        float scale = getScale();
        int mx = (int) (mouseX / scale);
        int my = (int) (mouseY / scale);

        // Searching from the end matches the draw order, and the break means panels underneath
        // never see the click.
        for (int i = panels.size() - 1; i >= 0; i--) {
            CategoryComponent c = panels.get(i);
            if (c.isHovered(mx, my)) {
                // Moving the panel to the end before dispatch makes it draw last and win the next
                // overlapping click as well.
                panels.remove(i);
                panels.add(c);
                c.mouseDown(mx, my, mouseButton);
                break;
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        float scale = getScale();
        // Every panel gets the release, not just the clicked one, so a drag or slider ends even
        // after the mouse has left its panel.
        for (CategoryComponent c : panels) {
            c.mouseReleased((int) (mouseX / scale), (int) (mouseY / scale), state);
        }
        super.func_146286_b(mouseX, mouseY, state);
    }

    /**
     * While a module waits for a bind, or one of its rows for a key or text, every key goes to it.
     * Otherwise Escape or the GuiBind key closes the GUI.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Checked before the close keys, so Escape reaches a waiting bind row as a cancel instead
        // of closing the GUI; only the first waiting panel gets the key.
        for (CategoryComponent c : panels) {
            if (c.isBinding()) {
                c.keyTyped(typedChar, keyCode);
                return;
            }
        }

        GuiModule gui = Moon.moduleManager.getModule(GuiModule.class);
        // A GuiBind key of 0 means unbound and is excluded, so key code 0 never closes the screen.
        if (keyCode == 1 || (gui != null && gui.getKey() != 0 && keyCode == gui.getKey())) {
            this.field_146297_k.func_147108_a(null);
            return;
        }

        // Reached only when no row is waiting, so panels see these keys as ordinary input.
        for (CategoryComponent c : panels) {
            c.keyTyped(typedChar, keyCode);
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
