package net.minecraftforge.fml.common.eventhandler;

/** Stand-in for Forge's Event (the host), with only the members this mod calls. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new IllegalArgumentException("Attempted to cancel a non-cancelable event: " + getClass().getName());
        canceled = cancel;
    }
}
