/*
 * A property whose value is the action that press() runs; read and write are empty, so a config
 * file never touches it.
 */
package net.tordelia.moonclient.handlers.property.properties;

import com.google.gson.JsonObject;

import net.tordelia.moonclient.handlers.property.Property;

/**
 * Runs its action when pressed; it holds no setting and is not saved.
 */
public class ButtonProperty extends Property<Runnable> {

    public ButtonProperty(String name, Runnable action) {
        // No visibility check, so the button is always shown.
        super(name, action, null);
    }

    public void press() {
        getValue().run();
    }

    @Override
    public boolean read(JsonObject jsonObject) {
        return false;
    }

    @Override
    public void write(JsonObject jsonObject) {
    }
}
