/*
 * A free-text setting that refuses only null and is always visible.
 */
package net.tordelia.moonclient.handlers.property.properties;

import net.tordelia.moonclient.handlers.property.Property;

public class TextProperty extends Property<String> {

    public TextProperty(String name, String value) {
        super(name, value, v -> v != null, null);
    }

    @Override
    public boolean parseString(String string) {
        // The text is stored as given, spaces included, unlike the numeric types, which trim.
        return setValue(string);
    }
}
