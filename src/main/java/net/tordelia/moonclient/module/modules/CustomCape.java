/*
 * Offers a fixed set of capes plus Off and Hide as one mode setting. createModes builds the mode
 * names from CAPES, so mode index 0 is Off, 1 is Hide and each index from 2 maps to CAPES[index -
 * 2]; isOff, isHidden and getSelectedCape decode the current index along that layout. The static
 * INSTANCE points at the most recently constructed module.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class CustomCape extends Module {
    public final DescProperty desc = new DescProperty(
            "desc",
            "&7A custom cape module! all capes made by me! (StarDev)."
    );

    public static CustomCape INSTANCE;

    // Available capes
    public static final CapeEntry[] CAPES = new CapeEntry[]{
            new CapeEntry(
                    "BadMoon",
                    "moonclient_cape_badmoon",
                    new ResourceLocation("minecraft", "cape/BadMoonCape.png")
            ),
            new CapeEntry(
                    "Boba",
                    "moonclient_cape_fast",
                    new ResourceLocation("minecraft", "cape/FastCape.png")
            ),
            new CapeEntry(
                    "LovingAngel",
                    "moonclient_cape_purple",
                    new ResourceLocation("minecraft", "cape/Cape1.png")
            ),
            new CapeEntry(
                    "DraconicGreen",
                    "moonclient_cape_draconic",
                    new ResourceLocation("minecraft", "cape/Cape2.png")
            )
    };

    // Off / Hide + capes
    public final ModeProperty mode = new ModeProperty("mode", 0, createModes());

    public CustomCape() {
        super("CustomCape", true);
        INSTANCE = this;
    }

    // "Off" and "Hide", followed by each cape's display name
    private static String[] createModes() {
        // Two extra slots for Off and Hide; with four capes this gives six names, and adding a
        // CapeEntry adds a mode with no other change.
        String[] modes = new String[CAPES.length + 2];
        modes[0] = "Off";
        modes[1] = "Hide";

        for (int i = 0; i < CAPES.length; i++) {
            modes[i + 2] = CAPES[i].displayName;
        }

        return modes;
    }

    public boolean isOff() {
        return mode.getValue() == 0;
    }

    @Override
    public boolean isHidden() {
        return mode.getValue() == 1;
    }

    public CapeEntry getSelectedCape() {
        // With mode 3 the index is 1, selecting Boba; Off and Hide give negative indices and a
        // null result, as does any index past the array.
        int index = mode.getValue() - 2; // subtract Off + Hide
        if (index >= 0 && index < CAPES.length) {
            return CAPES[index];
        }
        return null;
    }

    @Override
    public String[] getSuffix() {
        // The suffix is the current mode name, such as Off, Hide or a cape's display name.
        return new String[]{mode.getModeString()};
    }

    // Small container for cape definitions
    public static class CapeEntry {
        public final String displayName;       // shown as a mode entry
        public final String cacheKey;          // texture cache key
        public final ResourceLocation resource; // cape texture location

        public CapeEntry(String displayName, String cacheKey, ResourceLocation resource) {
            this.displayName = displayName;
            this.cacheKey = cacheKey;
            this.resource = resource;
        }
    }
}
