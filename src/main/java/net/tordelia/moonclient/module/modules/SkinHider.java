/*
 * Holds skin-replacement settings that other code queries: a skin choice index and a Default/Slim
 * model choice. The predicates split the skin index into Steve (0), Alex (1), HD (2) and custom (3
 * and up). getSkinTextureOrNull turns the index into a ResourceLocation, or null for the first
 * two.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class SkinHider extends Module {
	public final DescProperty desc = new DescProperty(
			"desc", "&7Hide your skin for you! great for streamers/youtubers!");
	
    public static SkinHider INSTANCE;

    // Default "HDSkins-like" texture (holder resource)
    private static final ResourceLocation HD_SKIN =
            new ResourceLocation("minecraft", "hdskinholder/HDskin.png");

    // Custom skins list (mode index 3+)
    private static final ResourceLocation[] CUSTOM_SKINS = new ResourceLocation[] {
        new ResourceLocation("textures/skins/skinalpha.png"),
        new ResourceLocation("textures/skins/skinbravo.png"),
        new ResourceLocation("textures/skins/skincharlie.png"),
        new ResourceLocation("textures/skins/skindelta.png"),
        new ResourceLocation("textures/skins/skinecho.png"),
        new ResourceLocation("textures/skins/skinfoxtrot1.png"),
        new ResourceLocation("textures/skins/skinfoxtrot2.png"),
        new ResourceLocation("textures/skins/skinfoxtrot3.png"),
        new ResourceLocation("textures/skins/skinfoxtrot4.png"),
    };

    /**
     * These names must stay in step with CUSTOM_SKINS. Index 3 onward maps to CUSTOM_SKINS[index -
     * 3], so the nine custom names here line up with its nine entries.
     */
    public final ModeProperty defaultSkin = new ModeProperty(
            "skin",
            0,
            new String[] { "Steve", "Alex", "HDskinalpha" , "skinalpha", "skinbravo", "skincharlie", "skindelta", "skinecho", "skinfoxtrot1", "skinfoxtrot2", "skinfoxtrot3", "skinfoxtrot4"}
    );

    public final ModeProperty skinType = new ModeProperty(
            "skin-type",
            0,
            new String[] { "Default", "Slim" }
    );

    public SkinHider() {
        super("SkinHider", false, true);
        INSTANCE = this;
    }

    public static SkinHider get() {
        return INSTANCE;
    }

    public int getSkinMode() {
        // A null value is read as mode 0, the Steve choice, so the callers below never unbox null.
        Integer v = defaultSkin.getValue();
        return v == null ? 0 : v;
    }

    public int getTypeMode() {
        Integer v = skinType.getValue();
        return v == null ? 0 : v;
    }

    public boolean isSlimModel() {
        // Index 1 is "Slim" in the skinType names.
        return getTypeMode() == 1;
    }

    public boolean useSteveTexture() {
        return getSkinMode() == 0;
    }

    public boolean useAlexTexture() {
        return getSkinMode() == 1;
    }

    public boolean useHDTexture() {
        return getSkinMode() == 2;
    }

    public boolean useCustom() {
        return getSkinMode() >= 3;
    }

    /**
     * Returns the HD skin for mode 2, the custom skin resource for mode >= 3,
     * otherwise null.
     */
    public ResourceLocation getSkinTextureOrNull() {
        int mode = getSkinMode();

        if (mode == 2) return HD_SKIN;

        // Modes 0 and 1 give a negative index and modes past the array give one too large, so both
        // fall through to null. For example, mode 11 gives index 8, which is skinfoxtrot4.png.
        int customIndex = mode - 3;
        if (customIndex >= 0 && customIndex < CUSTOM_SKINS.length) {
            return CUSTOM_SKINS[customIndex];
        }
        return null;
    }
}
