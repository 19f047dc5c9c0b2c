/*
 * Immutable tick event carrying the EventType it was built with, so listeners can branch on it.
 */
package net.tordelia.moonclient.event.events;

import net.tordelia.moonclient.event.types.EventType;

public class TickEvent implements Event {
    private final EventType type;

    public TickEvent(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return this.type;
    }
}
