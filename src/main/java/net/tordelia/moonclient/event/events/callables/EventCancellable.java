/*
 * Base for events that listeners may veto: it stores a single cancelled flag, which whoever fires
 * the event through EventManager.call can read afterwards.
 */
package net.tordelia.moonclient.event.events.callables;

import net.tordelia.moonclient.event.events.Cancellable;
import net.tordelia.moonclient.event.events.Event;

/**
 * An event whose listeners can cancel it; it starts not cancelled.
 */
public abstract class EventCancellable implements Event, Cancellable {

    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
