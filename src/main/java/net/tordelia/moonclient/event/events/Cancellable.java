/*
 * Contract for objects whose cancelled flag can be read and set.
 */
package net.tordelia.moonclient.event.events;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
