/*
 * Event carrying a mutable range, so code handling it can read the value given at construction and
 * replace it.
 */
package net.tordelia.moonclient.event.events;

public class PickEvent implements Event{

    private double range;

    public PickEvent(double range){
        this.range = range;
    }
    public double getRange() {
        return range;
    }
    public void setRange(final double newRange) {
        range = newRange;
    }

}
