/*
 * Pairs a public display name with an optional open action; open() runs that action and does
 * nothing when the action is null.
 */
package net.tordelia.moonclient.gui.dock;

/**
 * Basit uygulama modeli.
 */
public final class DockApp {
    public final String name;
    private final Runnable onOpen;

    public DockApp(String name, Runnable onOpen) {
        this.name = name;
        this.onOpen = onOpen;
    }

    public void open() {
        if (onOpen != null) onOpen.run();
    }
}
