/*
 * A mutable holder for one value, so several places can share it and reassign it.
 */
package net.tordelia.moonclient.misc.data;

public class Box<T> {
    public T value;
    public Box(T value) {
        this.value = value;
    }
}
