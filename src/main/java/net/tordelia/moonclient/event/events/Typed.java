/*
 * Contract for objects that report their type as a single byte.
 */
package net.tordelia.moonclient.event.events;

public interface Typed {

    byte getType();
}
