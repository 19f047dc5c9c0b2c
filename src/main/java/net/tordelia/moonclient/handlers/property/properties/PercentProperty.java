/*
 * A whole-number percentage from 0 to 100, written with a trailing '%' and read with or without
 * it.
 */
package net.tordelia.moonclient.handlers.property.properties;

public class PercentProperty extends IntProperty {

    public PercentProperty(String name, Integer value) {
        super(name, value, 0, 100);
    }

    @Override
    public String formatValue() {
        return getValue() + "%";
    }

    @Override
    public boolean parseString(String string) {
        // Every '%' is removed, so "50%" and "50" both store 50.
        return super.parseString(string.replace("%", ""));
    }
}
