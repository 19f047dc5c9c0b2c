/*
 * Immutable update event holding the EventType given at construction; listeners registered for
 * this class read it through getType.
 */
package net.tordelia.moonclient.event.events;

import net.tordelia.moonclient.event.types.EventType;

public class UpdateEvent implements Event {
    private final EventType type;

    public UpdateEvent(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return this.type;
    }
}
