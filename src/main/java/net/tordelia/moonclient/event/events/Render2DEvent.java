/*
 * Event carrying the partial-tick float supplied at construction, exposed read-only through
 * getPartialTicks.
 */
package net.tordelia.moonclient.event.events;

public class Render2DEvent implements Event {
    private final float partialTicks;

    public Render2DEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return this.partialTicks;
    }
}
