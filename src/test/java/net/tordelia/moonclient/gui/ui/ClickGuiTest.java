/*
 * Exercises the click GUI in one game that is started once for the whole class. Each test opens
 * the GUI the way GuiModule's key does, finds a module's row by reflection into the private
 * panels, modules and components lists, and clicks at points built from the panel's position plus
 * each component's offsetY. Right clicks expand a row; left clicks toggle the module or act on a
 * setting row. The screen is closed after every test, and tests that change shared module values
 * put them back in finally, because all tests see the same modules.
 */
package net.tordelia.moonclient.gui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.gui.newscreens.GuiSimpleWindow;
import net.tordelia.moonclient.gui.ui.components.ButtonComponent;
import net.tordelia.moonclient.gui.ui.components.CategoryComponent;
import net.tordelia.moonclient.gui.ui.components.ColorSliderComponent;
import net.tordelia.moonclient.gui.ui.components.ModuleComponent;
import net.tordelia.moonclient.gui.ui.components.PropertyComponent;
import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.misc.colorstructure.GuiColorPickerALPHA;
import net.tordelia.moonclient.misc.enums.ChatColors;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.BlockOverlay;
import net.tordelia.moonclient.module.modules.ChatFix;
import net.tordelia.moonclient.module.modules.GuiModule;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.module.modules.ModuleScale;
import net.tordelia.moonclient.module.modules.NickHider;
import net.tordelia.moonclient.module.modules.SimpleWindow;
import net.tordelia.moonclient.module.modules.Zoom;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ClickGuiTest {

    /**
     * Set once in start and shared by every test, so module state left by one test is what the
     * next one sees.
     */
    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        mc = TestGame.start();
    }

    @After
    public void close() {
        // Clearing the screen after each test means open() finds a fresh ClickGui rather than one
        // left over.
        mc.func_147108_a(null);
    }

    @Test
    public void theGuiKeyOpensEveryModuleARowClickTogglesItAndEscapeClosesIt() throws Exception {
        TestGame.assumeDisplay();
        ClickGui gui = open();
        TestGame.tick(1);
        // The tick above draws a frame, and the font records each string it draws; every
        // registered module's name must be among them.
        for (Module m : Moon.moduleManager.modules.values()) {
            assertTrue(m.getName(), mc.field_71466_p.drawn.contains(m.getName()));
        }

        BlockOverlay overlay = Moon.moduleManager.getModule(BlockOverlay.class);
        boolean before = overlay.isEnabled();
        ModuleComponent row = row(gui, BlockOverlay.class);
        // Button 0 toggles the module; two clicks bring it back to where it was, so nothing needs
        // restoring.
        clickRow(gui, row, 0);
        assertEquals(!before, overlay.isEnabled());
        clickRow(gui, row, 0);
        assertEquals(before, overlay.isEnabled());

        TestGame.key(gui, (char) 0, Keyboard.KEY_ESCAPE);
        assertEquals(null, mc.field_71462_r);
        // Escape closes the GUI, and the next opening builds a new instance rather than showing
        // the old one again.
        assertNotSame(gui, open());
    }

    @Test
    public void anExpandedRowShowsItsDescriptionAndButtonsWhichRunTheirAction() throws Exception {
        TestGame.assumeDisplay();
        ClickGui gui = open();
        ModuleComponent row = row(gui, BlockOverlay.class);
        // Button 1 expands the row instead of toggling it, which lays out its description and
        // property rows.
        clickRow(gui, row, 1);
        assertTrue(row.panelExpand);
        TestGame.tick(1);
        assertTrue(mc.field_71466_p.drawn.contains(ChatColors.formatColor("&9Description&f[ + ]")));
        assertTrue(mc.field_71466_p.drawn.contains("ll-color-picker: "));

        ButtonComponent button = child(row, ButtonComponent.class);
        // offsetY is private, so it is read reflectively; adding 6 aims inside the button's row,
        // measured from the panel's top.
        int y = row.category.getY() + (Integer) get(button, "offsetY") + 6;
        TestGame.click(gui, row.category.getX() + 10, y, 0);
        assertTrue(mc.field_71462_r instanceof GuiColorPickerALPHA);
    }

    @Test
    public void aColourSliderDragSetsItsChannel() throws Exception {
        TestGame.assumeDisplay();
        HUD hud = Moon.moduleManager.getModule(HUD.class);
        int colour = hud.hudColor.getValue();
        try {
            ClickGui gui = open();
            ModuleComponent row = row(gui, HUD.class);
            clickRow(gui, row, 1);
            ColorSliderComponent slider = child(row, ColorSliderComponent.class);
            // The first slider is hud-color; its red bar is the first 10-pixel row under the 12-pixel label.
            int y = row.category.getY() + (Integer) get(slider, "offsetY") + 12 + 5;
            // The bar is taken to span from 24 pixels inside the panel to 4 pixels short of its
            // right edge; dragging 20 past that end clamps the channel at its maximum.
            int left = row.category.getX() + 24;
            int right = row.category.getX() + row.category.getWidth() - 4;
            TestGame.drag(gui, left, y, right + 20, y);
            // Only red changes and the low 16 bits are kept: a starting colour of 0x123456 gives
            // 0xFF3456. Any bits above red are not kept by this mask.
            assertEquals(0xFF0000 | (colour & 0xFFFF), hud.hudColor.getValue().intValue());
        } finally {
            hud.hudColor.setValue(colour);
        }
    }

    @Test
    public void aPanelDragsByItsTitleBar() throws Exception {
        TestGame.assumeDisplay();
        ClickGui gui = open();
        CategoryComponent panel = row(gui, BlockOverlay.class).category;
        int x = panel.getX();
        int y = panel.getY();
        // Pressing 5 pixels inside the title bar and releasing 40 right and 30 down moves the
        // panel by exactly that much, since the grab offset is kept.
        TestGame.drag(gui, x + 5, y + 5, x + 45, y + 35);
        assertEquals(x + 40, panel.getX());
        assertEquals(y + 30, panel.getY());
    }

    @Test
    public void settingRowsFlipASwitchDragASliderTakeTextAndBindAKey() throws Exception {
        TestGame.assumeDisplay();
        ClickGui gui = open();
        // An expanded panel of the top line covers the panel under it, so the lower ones go first.
        ModuleComponent row = row(gui, NickHider.class);
        clickRow(gui, row, 1);
        // Clicking the text row starts editing; typed characters go to the end and Backspace drops
        // the last one, so typing xy and then one Backspace leaves one x added to the old name.
        clickSetting(gui, row, "name", 0);
        TestGame.type(gui, "xy");
        TestGame.key(gui, (char) 0, Keyboard.KEY_BACK);
        // Escape ends the edit and keeps the text; the GUI itself stays open, as the next
        // assertion checks.
        TestGame.key(gui, (char) 0, Keyboard.KEY_ESCAPE);
        assertEquals("&6-Moonx", Moon.moduleManager.getModule(NickHider.class).name.getValue());
        assertSame(gui, mc.field_71462_r);
        TestGame.tick(1);
        assertTrue(mc.field_71466_p.drawn.contains("name: &6-Moonx"));

        Zoom zoom = Moon.moduleManager.getModule(Zoom.class);
        row = row(gui, Zoom.class);
        clickRow(gui, row, 1);
        clickSetting(gui, row, "zoom-key", 0);
        // While the row waits for a key, the next key press becomes the bind.
        TestGame.key(gui, 'v', Keyboard.KEY_V);
        assertEquals(Keyboard.KEY_V, zoom.zoomKey.getValue().intValue());
        clickSetting(gui, row, "zoom-key", 0);
        // Backspace while waiting clears the bind to KEY_NONE instead of binding Backspace.
        TestGame.key(gui, (char) 0, Keyboard.KEY_BACK);
        assertEquals(Keyboard.KEY_NONE, zoom.zoomKey.getValue().intValue());
        // From the bar's left end to past its right end: the maximum.
        int y = row.category.getY() + (Integer) get(setting(row, "zoom-amount"), "offsetY") + 8;
        // x + 4 is at the slider's left end and x + 200 lies past its right end, so the value
        // clamps at its upper bound, 1.3.
        TestGame.drag(gui, row.category.getX() + 4, y, row.category.getX() + 200, y);
        assertEquals(1.3F, zoom.zoomAmount.getValue(), 0F);

        row = row(gui, ChatFix.class);
        // The assertion below expects ChatFix enabled after this left click, so it must be off
        // when the test reaches this point.
        clickRow(gui, row, 0);
        clickRow(gui, row, 1);
        // After the hide-tokens click, a chat line with a token reward must still reach the output
        // log with its [CHAT] prefix.
        clickSetting(gui, row, "hide-tokens", 0);
        String out = TestGame.output(() -> Main.receiveChat("+25 tokens! (Win)"));
        assertTrue(Moon.moduleManager.getModule(ChatFix.class).isEnabled());
        assertTrue(out, out.contains("[CHAT] +25 tokens! (Win)"));
    }

    @Test
    public void moduleScaleShrinksTheGuiAndItsClicks() throws Exception {
        ModuleScale scale = Moon.moduleManager.getModule(ModuleScale.class);
        BlockOverlay overlay = Moon.moduleManager.getModule(BlockOverlay.class);
        boolean before = overlay.isEnabled();
        try {
            ClickGui gui = open();
            ModuleComponent scaleRow = row(gui, ModuleScale.class);
            clickRow(gui, scaleRow, 1);
            // A right click on the first mode, 100%, wraps round to the last, 50%.
            clickSetting(gui, scaleRow, "scale", 1);
            assertEquals(0.5F, scale.getGuiScale(), 0F);
            ModuleComponent row = row(gui, BlockOverlay.class);
            // Drawn at half size, the row lies at half its own coordinates on the screen.
            TestGame.click(gui, (row.category.getX() + 10) / 2, (row.category.getY() + row.offsetY + 8) / 2, 0);
            assertEquals(!before, overlay.isEnabled());
        } finally {
            // Index 0 is the first mode, 100%.
            scale.scale.setValue(0);
            overlay.setEnabled(before);
        }
    }

    @Test
    public void theSettingsRowOpensTheSettingsWindowAtEachClick() throws Exception {
        TestGame.startInWorld();
        // Two passes show that clicking the row opens the window again after it has been opened
        // once, not only the first time; each pass's open() puts a new ClickGui in place of the
        // window.
        for (int i = 0; i < 2; i++) {
            ClickGui gui = open();
            clickRow(gui, row(gui, SimpleWindow.class), 0);
            assertTrue(mc.field_71462_r instanceof GuiSimpleWindow);
        }
    }

    /** Opens the GUI as GuiModule's key does. */
    private static ClickGui open() {
        GuiModule module = Moon.moduleManager.getModule(GuiModule.class);
        // A toggle from off must leave the module off again with a ClickGui on screen, so every
        // opening starts from the same state.
        module.toggle();
        assertFalse(module.isEnabled());
        assertTrue(mc.field_71462_r instanceof ClickGui);
        return (ClickGui) mc.field_71462_r;
    }

    private static void clickRow(ClickGui gui, ModuleComponent row, int button) throws Exception {
        // 10 pixels in from the panel's left edge and 8 below the row's top, which lands inside
        // the row.
        TestGame.click(gui, row.category.getX() + 10, row.category.getY() + row.offsetY + 8, button);
    }

    /**
     * Matches the exact class, so a subclass of the type does not count; fails the test if no
     * panel has such a row.
     */
    private static ModuleComponent row(ClickGui gui, Class<? extends Module> type) throws Exception {
        for (Object panel : (List<?>) get(gui, "panels")) {
            for (Object o : (List<?>) get(panel, "modules")) {
                ModuleComponent row = (ModuleComponent) o;
                if (row.mod.getClass() == type) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row for " + type);
    }

    /**
     * Returns the first component of that type under the row, so tests rely on the first slider or
     * button being the one they want.
     */
    private static <T> T child(ModuleComponent row, Class<T> type) throws Exception {
        for (Object c : (List<?>) get(row, "components")) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " under " + row.mod.getName());
    }

    /** Clicks the middle of the row of the module's property with that name, once laid out. */
    private static void clickSetting(ClickGui gui, ModuleComponent row, String name, int button) throws Exception {
        // A tick first, so the expanded row's property components have their offsetY set before it
        // is read.
        TestGame.tick(1);
        int y = row.category.getY() + (Integer) get(setting(row, name), "offsetY") + 6;
        TestGame.click(gui, row.category.getX() + 10, y, button);
    }

    private static PropertyComponent<?> setting(ModuleComponent row, String name) throws Exception {
        for (Object c : (List<?>) get(row, "components")) {
            // Property rows are matched by the name of the property they edit, read from their
            // private field.
            if (c instanceof PropertyComponent && ((Property<?>) get(c, "property")).getName().equals(name)) {
                return (PropertyComponent<?>) c;
            }
        }
        throw new AssertionError("no row " + name + " under " + row.mod.getName());
    }

    /** A field of the object's class; the property rows' fields are on their PropertyComponent base. */
    private static Object get(Object o, String name) throws Exception {
        Field f = (o instanceof PropertyComponent ? PropertyComponent.class : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
