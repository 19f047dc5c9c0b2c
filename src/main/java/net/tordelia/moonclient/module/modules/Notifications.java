/*
 * Watches the enabled state of the other non-hidden modules once per Render2DEvent and pushes a
 * message to NotificationManager whenever one changes. lastEnabled holds the snapshot it compares
 * against; it is rebuilt silently on the first frame and whenever mc.field_71441_e points to a
 * different object, so states set at that moment are not announced. The wording of each message
 * comes from the Colorless, TrueFalse and SwitchSuffix toggles. Other code reaches the registered
 * instance through get and isOn, and the constructor makes sure NotificationHook is registered.
 */
package net.tordelia.moonclient.module.modules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.util.notification.NotificationHook;
import net.tordelia.moonclient.util.notification.NotificationManager;

public class Notifications extends Module {

    public final DescProperty desc = new DescProperty("desc", "&7Shows what you buy in bedwars shop with a popup and hides the chat spam!");

    private static final Minecraft mc = Minecraft.func_71410_x();

    public final BooleanProperty rightSide = new BooleanProperty("right-side", Boolean.valueOf(true));
    
    public final BooleanProperty removeBackground = new BooleanProperty("remove-bg", Boolean.valueOf(true));

    /**
     * Range 0.5 to 2.5, default 0.9.
     */
    public final FloatProperty uiScale = new FloatProperty("size", Float.valueOf(0.9F), Float.valueOf(0.5F), Float.valueOf(2.5F));

    public final BooleanProperty liquidGlass = new BooleanProperty("LG(dev)", Boolean.valueOf(false));

    public final BooleanProperty trueLiquidGlass = new BooleanProperty("TLG(Dev)", Boolean.valueOf(false));

    public final BooleanProperty shopNotifs = new BooleanProperty("shop-notifs", Boolean.valueOf(true));

    public final BooleanProperty listenActionbar = new BooleanProperty("listen-actionbar", Boolean.valueOf(true));

    public final BooleanProperty ignoreWool = new BooleanProperty("ignore-wool", Boolean.valueOf(false));

    public final BooleanProperty ignoreBlocks = new BooleanProperty("ignore-blocks", Boolean.valueOf(false));

    public final BooleanProperty stackDuplicates = new BooleanProperty("stack-dupes", Boolean.valueOf(true));

    /**
     * Range 0 to 10, default 2.
     */
    public final FloatProperty stackWindow = new FloatProperty("stack-window", Float.valueOf(2.0F), Float.valueOf(0.0F), Float.valueOf(10.0F));

    public final BooleanProperty colorImportant = new BooleanProperty("color-important", Boolean.valueOf(false));

    public final BooleanProperty colorless = new BooleanProperty("Colorless", Boolean.valueOf(false));

    public final BooleanProperty trueFalse = new BooleanProperty("TrueFalse", Boolean.valueOf(false));

    public final BooleanProperty switchSuffix = new BooleanProperty("SwitchSuffix", Boolean.valueOf(false));

    /**
     * Keyed by module instance with its last seen state; filled by rebuildBaseline and updated on
     * each announced change.
     */
    private final Map<Module, Boolean> lastEnabled = new HashMap<>();
    private boolean baselineReady = false;
    /**
     * Compared by reference with mc.field_71441_e each frame; starts null.
     */
    private Object lastWorldRef = null;

    public Notifications() {
        super("Notifications", true);
        NotificationHook.ensureRegistered();
    }

    /**
     * Looks the module up by class in the manager's map; returns null when the manager is missing
     * or the entry is absent or not a Notifications.
     */
    public static Notifications get() {
        if (Moon.moduleManager == null) return null;
        Object o = Moon.moduleManager.modules.get(Notifications.class);
        return (o instanceof Notifications) ? (Notifications) o : null;
    }

    public static boolean isOn() {
        Notifications m = get();
        return (m != null && m.isEnabled());
    }

    @EventTarget
    public void onRender2D(Render2DEvent event) {
        if (!this.isEnabled()) return;
        if (Moon.moduleManager == null || Moon.moduleManager.modules == null) return;

        Object worldNow = (mc != null) ? mc.field_71441_e : null;
        // Any change of that reference, including to or from null, rebuilds the snapshot and skips
        // comparing for this frame.
        if (!baselineReady || worldNow != lastWorldRef) {
            rebuildBaseline();
            lastWorldRef = worldNow;
            return;
        }

        for (Module m : Moon.moduleManager.modules.values()) {
            if (m == null || m == this) continue;
            // Same filter as rebuildBaseline, so the snapshot and the comparison cover the same
            // modules.
            if (m.isHidden()) continue;

            boolean curr = m.isEnabled();
            Boolean prev = lastEnabled.get(m);
            // A module missing from the snapshot is recorded without a message.
            if (prev == null) {
                lastEnabled.put(m, curr);
                continue;
            }

            if (curr != prev.booleanValue()) {
                // Null or blank names fall back to "module".
                String name = (m.getName() == null) ? "module" : m.getName().trim();
                if (name.isEmpty()) name = "module";

                // The snapshot updates right after the push, so each flip yields one message.
                NotificationManager.push(buildToggleText(curr, name), 2000L);
                lastEnabled.put(m, curr);
            }
        }
    }

    /**
     * Enabling "Fly" with defaults gives "§aEnabled§r: Fly"; with TrueFalse, Colorless and
     * SwitchSuffix all on it gives "Fly: True".
     */
    private String buildToggleText(boolean enabled, String moduleName) {
        boolean useTrueFalse = trueFalse.getValue().booleanValue();
        boolean noColor = colorless.getValue().booleanValue();
        boolean suffix = switchSuffix.getValue().booleanValue();

        String stateWord = useTrueFalse ? (enabled ? "True" : "False") : (enabled ? "Enabled" : "Disabled");

        if (noColor) {
            return suffix ? (moduleName + ": " + stateWord) : (stateWord + ": " + moduleName);
        }

        String col = enabled ? "§a" : "§c";
        String coloredState = col + stateWord + "§r";

        return suffix ? (moduleName + ": " + coloredState) : (coloredState + ": " + moduleName);
    }

    private void rebuildBaseline() {
        // baselineReady is set even if the manager is missing, leaving an empty snapshot that
        // later fills module by module through the missing-entry path.
        lastEnabled.clear();
        baselineReady = true;

        if (Moon.moduleManager == null || Moon.moduleManager.modules == null) return;

        for (Module m : Moon.moduleManager.modules.values()) {
            if (m == null || m == this) continue;
            if (m.isHidden()) continue;
            lastEnabled.put(m, Boolean.valueOf(m.isEnabled()));
        }
    }
}
