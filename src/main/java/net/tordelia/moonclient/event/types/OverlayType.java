/*
 * Enum of overlay kinds, of which BOSSHEALTH is the only constant.
 */
package net.tordelia.moonclient.event.types;

public enum OverlayType {
    BOSSHEALTH

}
