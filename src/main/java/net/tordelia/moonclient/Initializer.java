/*
 * Its constructor only prints a fixed console message and keeps no state.
 */
package net.tordelia.moonclient;

public class Initializer {

    public Initializer() {
        System.out.println("Mwa!");
    }

}
