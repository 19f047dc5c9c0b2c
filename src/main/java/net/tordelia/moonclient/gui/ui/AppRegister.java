/*
 * Keeps an ordered registry of dock apps keyed by lower-cased id, each pairing a label with an
 * action that opens a screen through Minecraft.func_71410_x(). init clears the map and registers
 * four apps. getApps hands out a snapshot in insertion order.
 */
package net.tordelia.moonclient.gui.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.dock.DockApp;
import net.tordelia.moonclient.gui.newscreens.GuiConfigManagerScreen;
import net.tordelia.moonclient.gui.newscreens.GuiCustomScreen;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.GuiSimpleWindow;

public final class AppRegister {
    /**
     * LinkedHashMap so getApps lists apps in registration order.
     */
    private static final Map<String, DockApp> REGISTERED = new LinkedHashMap<>();

    private AppRegister() {}

    public static void init() {
        // Clearing first lets init run again without duplicating or keeping stale entries.
        REGISTERED.clear();

        register("settings", new DockApp(
                "Settings",
                () -> Minecraft.func_71410_x().func_147108_a(new GuiSimpleWindow())
        ));

        register("customscreen", new DockApp(
                "CustomCrosshair",
                () -> Minecraft.func_71410_x().func_147108_a(new GuiCustomScreen())
        ));

        register("configs", new DockApp(
                "Configs",
                () -> Minecraft.func_71410_x().func_147108_a(new GuiConfigManagerScreen(null))
        ));

        register("hudeditor", new DockApp(
                "Hud Editor",
                () -> Minecraft.func_71410_x().func_147108_a(new GuiHudEditor())
        ));
    }

    public static void register(String id, DockApp app) {
        // Blank ids are rejected, but a non-blank id is stored untrimmed, so " x " and "x" are
        // different keys.
        if (id == null || id.trim().isEmpty()) {
            throw new IllegalArgumentException("id");
        }
        if (app == null) {
            throw new IllegalArgumentException("app");
        }
        // Lower-casing makes ids case-insensitive; reusing an id replaces the app but keeps its
        // first position in the order.
        REGISTERED.put(id.toLowerCase(), app);
    }

    public static void unregister(String id) {
        // Null is ignored; other ids are lower-cased to match register.
        if (id == null) return;
        REGISTERED.remove(id.toLowerCase());
    }

    public static List<DockApp> getApps() {
        // The values are copied into a new list, so later register or unregister calls don't
        // change a list already returned; the wrapper makes it read-only.
        return Collections.unmodifiableList(new ArrayList<>(REGISTERED.values()));
    }
}
