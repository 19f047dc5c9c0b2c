/*
 * Keeps modules keyed by class in a LinkedHashMap and toggles each module whose bound key matches
 * a KeyEvent.
 */
package net.tordelia.moonclient.module;

import java.util.LinkedHashMap;
import java.util.Map;

import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.KeyEvent;

/**
 * Holds every module by its class, in registration order, and toggles modules by their key.
 */
public class ModuleManager {

    public Map<Class<? extends Module>, Module> modules = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Module> T getModule(Class<T> clazz) {
        // Unchecked cast; a class that was never registered gives null.
        return (T) modules.get(clazz);
    }

    @EventTarget
    public void onKey(KeyEvent event) {
        if (event.getKey() == 0) {
            // Key 0 means no key is bound, so unbound modules are never toggled.
            return;
        }
        // Every match is toggled, so two modules on the same key both flip.
        for (Module m : modules.values()) {
            if (m.getKey() == event.getKey()) {
                m.toggle();
            }
        }
    }
}
