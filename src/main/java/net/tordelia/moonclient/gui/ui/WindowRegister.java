package net.tordelia.moonclient.gui.ui;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.BossBarHider;
import net.tordelia.moonclient.module.modules.CapHider;
import net.tordelia.moonclient.module.modules.GuiModule;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.module.modules.InventoryLock;
import net.tordelia.moonclient.module.modules.Options;
import net.tordelia.moonclient.module.modules.VisualSwordBlock;

/**
 * Central registry that declares which modules are assigned to the General, Modules or Themes
 * tabs and provides accessor helpers to obtain module instances and their boolean and color
 * properties.
 */
public final class WindowRegister {

    public enum Tab {
        GENERAL, MODULES, THEMES
    }

    // Mapping of module classes -> Tab
    private static final Map<Class<? extends Module>, Tab> REGISTERED = new LinkedHashMap<>();

    // Small cache for module instances when moduleManager is not available
    private static final Map<Class<? extends Module>, Module> FALLBACK_INSTANCES = new HashMap<>();

    private WindowRegister() {
    }

    public static void init() {
        // Clearing first lets init run again without stale entries; the order here fixes the map
        // order, but getEntries re-sorts by name.
        REGISTERED.clear();

        // General tab (non-HUD, non-render modules)
        register(Tab.GENERAL, Options.class);
        register(Tab.GENERAL, GuiModule.class);
        register(Tab.GENERAL, BossBarHider.class);
        register(Tab.GENERAL, CapHider.class);
        register(Tab.GENERAL, VisualSwordBlock.class);
        register(Tab.GENERAL, InventoryLock.class);

        // Themes tab
        register(Tab.THEMES, HUD.class);
    }

    private static void register(Tab tab, Class<? extends Module> clazz) {
        // A class registered twice keeps its first position in the map but takes the tab from the
        // last call.
        REGISTERED.put(clazz, tab);
    }

    /**
     * Return list of entries for all modules that are registered. Each entry contains the tab, the
     * module instance and the lists of boolean and color property entries (field name + property).
     */
    public static List<ModuleEntry> getEntries() {
        List<ModuleEntry> out = new ArrayList<>();
        for (Map.Entry<Class<? extends Module>, Tab> e : REGISTERED.entrySet()) {
            Class<? extends Module> clazz = e.getKey();
            Tab tab = e.getValue();
            // Each call resolves instances and scans fields again; nothing here is cached except
            // fallback instances.
            Module m = getModuleInstance(clazz);
            // Modules that can neither be found nor constructed are left out silently.
            if (m == null) continue;
            List<BooleanEntry> bools = collectBooleans(m);
            List<ColorEntry> colors = collectColors(m);
            out.add(new ModuleEntry(tab, m, bools, colors));
        }
        // Sort by module name
        out.sort(Comparator.comparing(x -> safeLower(x.module.getName())));
        return out;
    }

    /**
     * Convenience accessor to get entries filtered to a single tab.
     */
    public static List<ModuleEntry> getEntries(Tab tab) {
        // Builds entries for every tab and then discards the rest, so each call does the full
        // reflective scan.
        List<ModuleEntry> all = getEntries();
        List<ModuleEntry> filtered = new ArrayList<>();
        for (ModuleEntry e : all) {
            if (e.tab == tab) filtered.add(e);
        }
        return filtered;
    }

    private static Module getModuleInstance(Class<? extends Module> clazz) {
        // Try to acquire instance from module manager by class
        try {
            // Any Throwable from the manager lookup is swallowed and the reflective fallback is
            // tried instead.
            if (Moon.moduleManager != null) {
                Module m = Moon.moduleManager.getModule(clazz);
                if (m != null) return m;
            }
        } catch (Throwable ignored) {
        }

        // Fallback: attempt to create an instance reflectively and cache it. This may fail for
        // modules without a usable no-arg constructor, in which case null is returned.
        Module cached = FALLBACK_INSTANCES.get(clazz);
        // Only successes are cached; a class whose construction fails is retried on every call.
        if (cached != null) return cached;
        try {
            // Needs an accessible no-arg constructor; the created instance is held only here, not
            // in the module manager.
            Module created = clazz.newInstance();
            FALLBACK_INSTANCES.put(clazz, created);
            return created;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static List<BooleanEntry> collectBooleans(Module module) {
        List<BooleanEntry> out = new ArrayList<>();
        Class<?> c = module.getClass();
        // Walks up the superclasses so inherited property fields are included; Object itself is
        // skipped.
        while (c != null && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                // Exact type match: fields declared as a subclass or supertype of BooleanProperty
                // are not picked up.
                if (f.getType() == BooleanProperty.class) {
                    try {
                        f.setAccessible(true);
                        BooleanProperty bp = (BooleanProperty) f.get(module);
                        // Null fields are skipped, and fields that cannot be read are ignored
                        // without error.
                        if (bp != null) out.add(new BooleanEntry(f.getName(), bp));
                    } catch (Throwable ignored) {
                    }
                }
            }
            c = c.getSuperclass();
        }
        // Sort by property name
        out.sort(Comparator.comparing(e -> safeLower(e.property.getName())));
        return out;
    }

    private static List<ColorEntry> collectColors(Module module) {
        List<ColorEntry> out = new ArrayList<>();
        Class<?> c = module.getClass();
        while (c != null && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == ColorProperty.class) {
                    try {
                        f.setAccessible(true);
                        ColorProperty cp = (ColorProperty) f.get(module);
                        if (cp != null) out.add(new ColorEntry(f.getName(), cp));
                    } catch (Throwable ignored) {
                    }
                }
            }
            c = c.getSuperclass();
        }
        // Sort by property name
        out.sort(Comparator.comparing(e -> safeLower(e.property.getName())));
        return out;
    }

    private static String safeLower(String s) {
        // toLowerCase() uses the default locale, so ordering can vary with the system locale.
        return s == null ? "" : s.toLowerCase();
    }

    /**
     * Entry object representing a module, its tab and the boolean and color properties found in it.
     */
    public static final class ModuleEntry {
        public final Tab tab;
        public final Module module;
        public final List<BooleanEntry> booleans;
        public final List<ColorEntry> colors;

        public ModuleEntry(Tab tab, Module module, List<BooleanEntry> booleans,
                           List<ColorEntry> colors) {
            this.tab = tab;
            this.module = module;
            // Null lists are replaced by an immutable empty list, so callers never see null.
            this.booleans = booleans == null ? Collections.emptyList() : booleans;
            this.colors = colors == null ? Collections.emptyList() : colors;
        }
    }

    /**
     * Small holder for a boolean field.
     */
    public static final class BooleanEntry {
        public final String fieldName;
        public final BooleanProperty property;

        public BooleanEntry(String fieldName, BooleanProperty property) {
            this.fieldName = fieldName;
            this.property = property;
        }
    }

    /**
     * Small holder for a color property field.
     */
    public static final class ColorEntry {
        public final String fieldName;
        public final ColorProperty property;

        public ColorEntry(String fieldName, ColorProperty property) {
            this.fieldName = fieldName;
            this.property = property;
        }
    }
}
