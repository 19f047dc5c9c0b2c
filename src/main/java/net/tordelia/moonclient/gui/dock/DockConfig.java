package net.tordelia.moonclient.gui.dock;

/**
 * Global dock config (runtime).
 */
public final class DockConfig {
    /**
     * Static holder only. Values are read on every draw and click, so changes apply on the next
     * frame.
     */
    private DockConfig() {}

    // Global scale for dock bar + icons (1 = default)
    public static float scale = 1.0f;

    // Multiplier applied to the icon texture draw size (values >1 upscale)
    public static float iconTextureScale = 1.36f;

    // If true, bar width only wraps icons and center is content-centered.
    public static boolean autoSizeToApps = true;
}
