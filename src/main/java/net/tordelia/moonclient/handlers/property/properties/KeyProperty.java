/*
 * Holds a key code as an Integer property. LWJGL's Keyboard names the code for display and typed
 * input, while JSON stores the raw number, which read takes back with getAsInt.
 */
package net.tordelia.moonclient.handlers.property.properties;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.tordelia.moonclient.handlers.property.Property;

import org.lwjgl.input.Keyboard;

public class KeyProperty extends Property<Integer> {

    public KeyProperty(String name, int key) {
        this(name, key, null);
    }

    public KeyProperty(String name, int key, BooleanSupplier check) {
        super(name, key, check);
    }

    @Override
    public String getValuePrompt() {
        return "key";
    }

    @Override
    public String formatValue() {
        return Keyboard.getKeyName(getValue());
    }

    @Override
    public boolean parseString(String string) {
        // getKeyIndex returns 0 for a name it does not know, so unknown names, and the zero code
        // itself, are rejected without changing the value.
        int key = Keyboard.getKeyIndex(string.toUpperCase());

        if (key != 0) {
            return setValue(key);
        }

        return false;
    }

    @Override
    public boolean read(JsonObject jsonObject) {
        return setValue(jsonObject.get(getName()).getAsInt());
    }

    @Override
    public void write(JsonObject jsonObject) {
        jsonObject.addProperty(getName(), getValue());
    }
}
