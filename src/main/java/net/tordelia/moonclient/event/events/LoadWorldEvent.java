/*
 * Event with no data; its class alone tells listeners what happened.
 */
package net.tordelia.moonclient.event.events;

public class LoadWorldEvent implements Event {

}
