/*
 * A float setting whose validator keeps values between min and max inclusive. parseString trims
 * the text and parses it as a float, returning false for anything parseFloat rejects.
 */
package net.tordelia.moonclient.handlers.property.properties;

import java.util.function.BooleanSupplier;

import net.tordelia.moonclient.handlers.property.Property;

/**
 * A float within [min, max]; values outside the range are refused.
 */
public class FloatProperty extends Property<Float> {

    private final Float min;
    private final Float max;

    public FloatProperty(String name, Float value, Float min, Float max) {
        this(name, value, min, max, null);
    }

    public FloatProperty(String name, Float value, Float min, Float max, BooleanSupplier check) {
        // With min 0.5 and max 2.0, 2.0 is stored and 2.01 refused; NaN fails both comparisons and
        // is refused as well.
        super(name, value, v -> v != null && v >= min && v <= max, check);
        this.min = min;
        this.max = max;
    }

    public Float getMin() {
        return min;
    }

    public Float getMax() {
        return max;
    }

    @Override
    public boolean parseString(String string) {
        try {
            // Float.parseFloat also takes forms such as "1e2" or "2f", which then face the range
            // check.
            return setValue(Float.parseFloat(string.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
