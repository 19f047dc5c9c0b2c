/*
 * Text shown as a setting row but never saved or loaded, because read and write are empty.
 */
package net.tordelia.moonclient.handlers.property.properties;

import com.google.gson.JsonObject;

import net.tordelia.moonclient.handlers.property.Property;

/**
 * A fixed description (with & colour codes); it is not saved.
 */
public class DescProperty extends Property<String> {

    public DescProperty(String name, String text) {
        // Null validator and null visibility: any text is accepted and the row is always shown.
        super(name, text, null);
    }

    @Override
    public boolean read(JsonObject jsonObject) {
        return false;
    }

    @Override
    public void write(JsonObject jsonObject) {
    }
}
