package net.tordelia.moonclient.event.events;

/**
 * This is simply a marker interface used to signify events - no methods here.
 */
public interface Event {
}
