/*
 * A process-wide on/off flag. It is volatile so that a thread reading it sees the most recent
 * trigger or stop.
 */
package net.tordelia.moonclient.util;

public final class VisualBlockUtil {

    private static volatile boolean active = false;

    private VisualBlockUtil() {
    }

    public static void triggerVisualSwordBlock() {
        active = true;
    }

    public static void stopVisualSwordBlock() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }
}
