/*
 * A choice among fixed labels, stored as an index into modes; the validator keeps the index inside
 * the array so getModeString can look it up. Saving writes the label and loading matches it back,
 * so a saved file names a mode rather than a position.
 */
package net.tordelia.moonclient.handlers.property.properties;

import java.util.function.BooleanSupplier;

import net.tordelia.moonclient.handlers.property.Property;

/**
 * The value is the index of the chosen mode; the file holds the mode's label.
 */
public class ModeProperty extends Property<Integer> {

    private final String[] modes;

    public ModeProperty(String name, Integer index, String[] modes) {
        this(name, index, modes, null);
    }

    public ModeProperty(String name, Integer index, String[] modes, BooleanSupplier check) {
        super(name, index, v -> v != null && v >= 0 && v < modes.length, check);
        this.modes = modes;
    }

    public String[] getModes() {
        return modes;
    }

    public String getModeString() {
        return modes[getValue()];
    }

    @Override
    public String formatValue() {
        return getModeString();
    }

    /**
     * Takes a mode label in any letter case.
     */
    @Override
    public boolean parseString(String string) {
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equalsIgnoreCase(string.trim())) {
                // With modes {"Fast", "Slow"}, " slow " trims to "slow", matches index 1 and
                // stores 1. If two labels differ only in case, the first one wins.
                return setValue(i);
            }
        }
        return false;
    }
}
