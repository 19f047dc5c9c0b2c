/*
 * Holds one notification's stacking key, text, repeat count and timing; stacking bumps count and
 * resets startMs, which restarts the expiry window.
 */
package net.tordelia.moonclient.util.notification;

public final class Notification {
    public final String key;

    public final String baseText;

    public int count;

    public long startMs;

    public final long durationMs;

    public Notification(String key, String baseText, long startMs, long durationMs) {
        this.key = key;
        this.baseText = baseText;
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.count = 1;
    }

    public boolean expired(long now) {
        // The bound is inclusive: start 1000 with duration 5000 is expired at exactly 6000.
        return now >= (this.startMs + this.durationMs);
    }

    public String displayText() {
        if (this.count > 1) {
            return this.baseText + " x" + this.count;
        }
        return this.baseText;
    }
}
