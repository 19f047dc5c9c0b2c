/*
 * Holds an ARGB colour as an Integer property whose validator accepts every value. It is shown as
 * #AARRGGBB and saved to JSON as eight hex digits without the hash. read passes the stored text
 * through parseString, so typed input and JSON accept the same forms.
 */
package net.tordelia.moonclient.handlers.property.properties;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.tordelia.moonclient.handlers.property.Property;

public class ColorPropertyALPHA extends Property<Integer> {

    public ColorPropertyALPHA(String name, Integer defaultArgb) {
        this(name, defaultArgb, null);
    }

    public ColorPropertyALPHA(String name, Integer defaultArgb, BooleanSupplier check) {
        super(name, defaultArgb, argb -> true, check);
    }

    @Override
    public String getValuePrompt() {
        return "ARGB";
    }

    @Override
    public String formatValue() {
        // Show format as #AARRGGBB
        return String.format("#%08X", getValue());
    }

    @Override
    public boolean parseString(String string) {
        if (string == null) {
            return false;
        }

        String s = string.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }

        // Accept 6-digit (assume opaque alpha FF) or 8-digit ARGB hex
        if (s.length() == 6) {
            // For example "#12AB34" becomes "FF12AB34"; any other length after the hash is
            // stripped fails the next check.
            s = "FF" + s;
        }

        if (s.length() != 8) {
            return false;
        }

        try {
            // Parsing as a long lets values above 7FFFFFFF through: 80FF0000 parses to 2164195328,
            // and the mask and cast make it the int -2130771968, whose top byte 80 is the alpha.
            long parsed = Long.parseLong(s, 16);
            int argb = (int) (parsed & 0xFFFFFFFFL);
            return setValue(argb);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean read(JsonObject jsonObject) {
        if (jsonObject == null || !jsonObject.has(getName()) || jsonObject.get(getName()).isJsonNull()) {
            // A missing or JSON-null entry returns false and leaves the current value unchanged.
            return false;
        }
        return parseString(jsonObject.get(getName()).getAsString());
    }

    @Override
    public void write(JsonObject jsonObject) {
        jsonObject.addProperty(getName(), String.format("%08X", getValue()));
    }
}
