/*
 * An integer setting limited to min and max inclusive, parsed from trimmed decimal text.
 */
package net.tordelia.moonclient.handlers.property.properties;

import java.util.function.BooleanSupplier;

import net.tordelia.moonclient.handlers.property.Property;

/**
 * An integer within [min, max]; values outside the range are refused.
 */
public class IntProperty extends Property<Integer> {

    private final Integer min;
    private final Integer max;

    public IntProperty(String name, Integer value, Integer min, Integer max) {
        this(name, value, min, max, null);
    }

    public IntProperty(String name, Integer value, Integer min, Integer max, BooleanSupplier check) {
        // With min 0 and max 100, 100 is stored while 101 and -1 are refused; the null check comes
        // first, so a null is refused before it would be unboxed.
        super(name, value, v -> v != null && v >= min && v <= max, check);
        this.min = min;
        this.max = max;
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    @Override
    public boolean parseString(String string) {
        try {
            // Decimals such as "5.0" and numbers beyond the int range throw and return false.
            return setValue(Integer.parseInt(string.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
