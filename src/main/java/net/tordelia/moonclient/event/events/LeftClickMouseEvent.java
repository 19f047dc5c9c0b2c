/*
 * Event that adds nothing to EventCancellable; its class alone identifies it.
 */
package net.tordelia.moonclient.event.events;

import net.tordelia.moonclient.event.events.callables.EventCancellable;

public class LeftClickMouseEvent extends EventCancellable {
}
