/*
 * A true/false setting that refuses null and reads the words true, on, false and off.
 */
package net.tordelia.moonclient.handlers.property.properties;

import java.util.function.BooleanSupplier;

import net.tordelia.moonclient.handlers.property.Property;

public class BooleanProperty extends Property<Boolean> {

    public BooleanProperty(String name, Boolean value) {
        this(name, value, null);
    }

    public BooleanProperty(String name, Boolean value, BooleanSupplier check) {
        // The validator refuses only null, so a parsed true or false is always stored.
        super(name, value, v -> v != null, check);
    }

    /**
     * Takes "true"/"on" and "false"/"off", in any letter case.
     */
    @Override
    public boolean parseString(String string) {
        String s = string.trim().toLowerCase();
        if (s.equals("true") || s.equals("on")) {
            return setValue(true);
        }
        if (s.equals("false") || s.equals("off")) {
            return setValue(false);
        }
        // Any other word, such as "yes" or "1", leaves the value unchanged.
        return false;
    }
}
