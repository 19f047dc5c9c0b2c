package net.tordelia.moonclient.event.types;

/**
 * The event types available
 */
public enum EventType {
    /**
     * Queried before an event is done.
     */
    PRE,
    /**
     * Queried during an event.
     */
    ON,
    /**
     * Queried after an event has been finished.
     */
    POST,
    /**
     * Queried when data is sent.
     */
    SEND,
    /**
     * Queried when data is received.
     */
    RECEIVE;

    /**
     * Constants keep their declaration order, so moving one changes its ordinal() and compareTo
     * result.
     */
    private EventType() {
    }
}
