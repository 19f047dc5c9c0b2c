/*
 * Base for a feature with a name, an on/off state and a key bind. setEnabled runs onEnabled or
 * onDisabled only on a real change, and toggle flips the state through it. Subclasses override the
 * two hooks and getSuffix.
 */
package net.tordelia.moonclient.module;

/**
 * A feature that can be switched on and off and bound to a key (0 = no key). Hidden modules are
 * left out of the module list and the toggle popups.
 */
public class Module {

    private final String name;
    private final boolean hidden;
    /**
     * Protected, so subclasses can read it; writing it directly skips the hooks.
     */
    protected boolean enabled;
    private int key;

    public Module(String name, boolean enabled) {
        this(name, enabled, false);
    }

    /**
     * The starting state is stored without running onEnabled.
     */
    public Module(String name, boolean enabled, boolean hidden) {
        this.name = name;
        this.enabled = enabled;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Runs onEnabled or onDisabled only when the state changes.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        // The state changes before the hook runs, so a hook that calls setEnabled sees the new
        // state; GuiModule relies on this to switch itself back off.
        this.enabled = enabled;
        if (enabled) {
            onEnabled();
        } else {
            onDisabled();
        }
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String[] getSuffix() {
        // No suffix by default: an empty array.
        return new String[0];
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }
}
