/*
 * Immutable event that hands the frame's partialTicks value to world-space render listeners; the
 * value is fixed when the event is built.
 */
package net.tordelia.moonclient.event.events;

/**
 * Fired in world space, with the camera set, once per frame.
 */
public class Render3DEvent implements Event {
    private final float partialTicks;

    public Render3DEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return this.partialTicks;
    }
}
