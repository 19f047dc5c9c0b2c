/*
 * Event carrying one integer key code, fixed at construction and read through getKey.
 */
package net.tordelia.moonclient.event.events;

public class KeyEvent implements Event {
    private final int keyCode;

    public KeyEvent(int key) {
        this.keyCode = key;
    }

    public int getKey() {
        return this.keyCode;
    }
}
