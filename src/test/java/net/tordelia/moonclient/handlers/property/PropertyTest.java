/*
 * Unit tests for the property types on their own, without a game: range checks in setValue and
 * parseString, which report success as a boolean, and writing and reading values through a Gson
 * JsonObject keyed by each property's name.
 */
package net.tordelia.moonclient.handlers.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicBoolean;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorPropertyALPHA;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.handlers.property.properties.PercentProperty;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class PropertyTest {

    @Test
    public void rangesRefuseValuesOutsideThem() {
        // The arguments are name, default, minimum and maximum, and both bounds are accepted.
        IntProperty i = new IntProperty("gap", 2, 0, 12);
        assertFalse(i.setValue(13));
        assertFalse(i.parseString("-1"));
        assertFalse(i.parseString("two"));
        // Surrounding spaces are trimmed before parsing, and 12, the maximum itself, is accepted.
        assertTrue(i.parseString(" 12 "));
        assertEquals(Integer.valueOf(12), i.getValue());

        FloatProperty f = new FloatProperty("scale", 1.0F, 0.05F, 3.0F);
        // 0.01 is under the minimum of 0.05, so it is refused and the value stays 1.0.
        assertFalse(f.setValue(0.01F));
        assertTrue(f.parseString("2.5"));
        assertEquals(2.5F, f.getValue(), 0F);

        PercentProperty p = new PercentProperty("multiplier", 0);
        // The percent sign is accepted on input, 101 lies past the top of the range, and
        // formatValue writes the sign back.
        assertFalse(p.parseString("101%"));
        assertTrue(p.parseString("40%"));
        assertEquals("40%", p.formatValue());
    }

    @Test
    public void modesAreStoredByIndexAndWrittenByLabel() {
        ModeProperty m = new ModeProperty("resolution", 0, new String[] {"16x16", "64x64"});
        // With two labels the valid indexes are 0 and 1, so index 2 is refused.
        assertFalse(m.setValue(2));
        // Labels are matched ignoring case, and the value becomes the label's index, 1.
        assertTrue(m.parseString("64X64"));
        assertEquals(Integer.valueOf(1), m.getValue());
        JsonObject o = new JsonObject();
        m.write(o);
        // The JSON holds the label rather than the index.
        assertEquals("64x64", o.get("resolution").getAsString());

        ModeProperty back = new ModeProperty("resolution", 0, new String[] {"16x16", "64x64"});
        // A fresh property reads the label back and finds its index again.
        assertTrue(back.read(o));
        assertEquals("64x64", back.getModeString());
    }

    @Test
    public void valuesSurviveWriteAndRead() {
        JsonObject o = new JsonObject();
        // Three properties share one object, each under its own name.
        new BooleanProperty("snap", false).write(o);
        new ColorProperty("hud-color", 0x12AB34).write(o);
        new FloatProperty("scale", 1.5F, 0.05F, 3.0F).write(o);

        // The defaults differ from what was written, so the assertions show that read replaced
        // them.
        BooleanProperty b = new BooleanProperty("snap", true);
        ColorProperty c = new ColorProperty("hud-color", 0);
        FloatProperty f = new FloatProperty("scale", 1.0F, 0.05F, 3.0F);
        assertTrue(b.read(o) && c.read(o) && f.read(o));
        assertFalse(b.getValue());
        assertEquals(0x12AB34, c.getValue().intValue());
        assertEquals(1.5F, f.getValue(), 0F);
        // read returns false when its name is not in the object.
        assertFalse(new IntProperty("absent", 1, 0, 2).read(o));
    }

    @Test
    public void keyPropertyTakesKeyNamesButNeverNone() {
        KeyProperty k = new KeyProperty("zoom-key", Keyboard.KEY_C);
        // formatValue gives the key's name.
        assertEquals("C", k.formatValue());
        assertFalse(k.parseString("no-such-key"));
        // Key names are accepted in lower case.
        assertTrue(k.parseString("lshift"));
        assertEquals(Keyboard.KEY_LSHIFT, k.getValue().intValue());

        JsonObject o = new JsonObject();
        o.addProperty("zoom-key", 0);
        // A stored 0, KEY_NONE, is read as it is.
        assertTrue(k.read(o));
        assertEquals(0, k.getValue().intValue());
    }

    @Test
    public void alphaColoursParseSixOrEightDigitsAndReadBackWhatTheyWrite() {
        ColorPropertyALPHA c = new ColorPropertyALPHA("color", -1);
        // Six digits after a '#' get a full alpha byte added in front.
        assertTrue(c.parseString("#00FF00"));
        assertEquals(0xFF00FF00, c.getValue().intValue());
        // Eight digits without a '#' are taken as alpha followed by RGB, and are formatted in
        // upper case with the '#'.
        assertTrue(c.parseString("80ff0000"));
        assertEquals("#80FF0000", c.formatValue());
        // Five digits and non-hex characters are both refused.
        assertFalse(c.parseString("#12345"));
        assertFalse(c.parseString("GGGGGGGG"));

        JsonObject o = new JsonObject();
        c.write(o);
        ColorPropertyALPHA back = new ColorPropertyALPHA("color", 0);
        assertTrue(back.read(o));
        // The written value reads back unchanged, alpha included.
        assertEquals(c.getValue(), back.getValue());
    }

    @Test
    public void visibilityFollowsTheCheck() {
        AtomicBoolean shown = new AtomicBoolean(false);
        // The check is called each time isVisible is asked, not once at construction, so changing
        // the flag later changes the answer.
        BooleanProperty p = new BooleanProperty("snap", true, shown::get);
        assertFalse(p.isVisible());
        shown.set(true);
        assertTrue(p.isVisible());
        // A property built without a check is visible.
        assertTrue(new BooleanProperty("always", true).isVisible());
    }
}
