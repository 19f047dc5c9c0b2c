/*
 * Holds one named, typed setting of a module. setValue stores a value only if the optional
 * validator accepts it, and subclasses turn text into values in parseString and back in
 * formatValue. read and write go through those two, so every type is saved as a JSON string under
 * the property's name.
 */
package net.tordelia.moonclient.handlers.property;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.tordelia.moonclient.module.Module;

/**
 * A named module setting. A value the validator refuses is not stored; a null visibility check
 * means always visible.
 */
public class Property<T> {

    private final String name;
    private final Predicate<T> validator;
    private final BooleanSupplier visible;
    private T value;
    private Module owner;

    public Property(String name, T value, BooleanSupplier visible) {
        // With no validator, every value, null included, is accepted.
        this(name, value, null, visible);
    }

    public Property(String name, T value, Predicate<T> validator, BooleanSupplier visible) {
        this.name = name;
        this.value = value;
        this.validator = validator;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public boolean setValue(T value) {
        // A refused value leaves the old one in place and returns false, which parseString and
        // read pass back to their callers.
        if (validator != null && !validator.test(value)) {
            return false;
        }
        this.value = value;
        return true;
    }

    public void setOwner(Module owner) {
        this.owner = owner;
    }

    public boolean isVisible() {
        return visible == null || visible.getAsBoolean();
    }

    public String getValuePrompt() {
        return "value";
    }

    public String formatValue() {
        return String.valueOf(value);
    }

    public boolean parseString(String string) {
        // The base type parses nothing, so read on a plain Property never changes it.
        return false;
    }

    /**
     * A missing entry keeps the current value.
     */
    public boolean read(JsonObject jsonObject) {
        if (jsonObject == null || !jsonObject.has(name) || jsonObject.get(name).isJsonNull()) {
            return false;
        }
        // getAsString gives the entry as text for parseString to check; text it refuses leaves the
        // value as it was and returns false.
        return parseString(jsonObject.get(name).getAsString());
    }

    public void write(JsonObject jsonObject) {
        jsonObject.addProperty(name, formatValue());
    }
}
