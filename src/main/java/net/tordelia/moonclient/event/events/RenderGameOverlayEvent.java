/*
 * Overlay event pairing a fixed OverlayType with a canceled flag that starts false; it implements
 * neither Event nor Cancellable, so it keeps that flag itself.
 */
package net.tordelia.moonclient.event.events;

import net.tordelia.moonclient.event.types.OverlayType;

public class RenderGameOverlayEvent {
    private final OverlayType type;
    private boolean canceled = false;

    public RenderGameOverlayEvent(OverlayType type) {
        this.type = type;
    }

    public OverlayType getType() {
        return this.type;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }
}
