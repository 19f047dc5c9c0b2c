/*
 * Checks that the expanded row of the TestGuiWindow module in the click GUI carries a button that
 * opens TestGuiWindowScreen. Rows are found by reading the GUI's private panel and module lists
 * through reflection, and every click is placed relative to the panel's position and the row's
 * offsetY.
 */
package net.tordelia.moonclient.gui.newscreens;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.gui.ui.ClickGui;
import net.tordelia.moonclient.gui.ui.components.CategoryComponent;
import net.tordelia.moonclient.gui.ui.components.ModuleComponent;
import net.tordelia.moonclient.module.modules.TestGuiWindow;
import org.junit.Test;

public class TestGuiWindowScreenTest {

    @Test
    public void theTestGuiWindowButtonInTheClickGuiOpensTheTestWindow() throws Exception {
        Minecraft mc = TestGame.start();
        TestGame.assumeDisplay();
        try {
            mc.func_147108_a(new ClickGui());
            ClickGui gui = (ClickGui) mc.field_71462_r;
            TestGame.tick(1);
            ModuleComponent row = row(gui, TestGuiWindow.class);
            // The panel is dragged by its title bar to the top left, so that its rows are on screen.
            CategoryComponent panel = row.category;
            // The grab point is 50 pixels right of the panel's left edge, so releasing at x 60
            // leaves the panel at x 10, as the next line asserts.
            TestGame.drag(gui, panel.getX() + 50, panel.getY() + 5, 60, 5);
            assertEquals(10, panel.getX());

            // A right click expands the row; its "open-window" button is the 12px row under it.
            TestGame.click(gui, panel.getX() + 20, panel.getY() + row.offsetY + 8, 1);
            TestGame.tick(1);
            // 16 skips the module row itself, and 6 lands in the middle of the 12-pixel button row
            // below it.
            TestGame.click(gui, panel.getX() + 20, panel.getY() + row.offsetY + 16 + 6, 0);
            assertEquals(TestGuiWindowScreen.class, mc.field_71462_r.getClass());
            TestGame.tick(1);
        } finally {
            mc.func_147108_a(null);
        }
    }

    /**
     * Returns the first row, across all panels, whose module is an instance of the given class, so
     * a subclass also matches; fails the test if there is none.
     */
    @SuppressWarnings("unchecked")
    private static ModuleComponent row(ClickGui gui, Class<?> module) throws Exception {
        for (CategoryComponent panel : (List<CategoryComponent>) get(ClickGui.class, "panels", gui)) {
            for (ModuleComponent row : (List<ModuleComponent>) get(CategoryComponent.class, "modules", panel)) {
                if (module.isInstance(row.mod)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row for " + module);
    }

    /**
     * Reads a field declared on exactly class c, not one inherited from a superclass, whatever its
     * access.
     */
    private static Object get(Class<?> c, String name, Object target) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
