/*
 * Holds the armor customization choices as index-valued mode properties and exposes them to other
 * code through a static instance. Each getter returns the selected index of its property. The
 * hidden checks and hasBanner turn particular indices into booleans.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class VisualLeatherArmor extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7Allows armor customization! (this is completely visual! no one else can see it)");
    
    /**
     * Set by the constructor, so get() returns null before any construction and the most recently
     * constructed module afterwards.
     */
    public static VisualLeatherArmor INSTANCE;

    public final ModeProperty color;
    public final ModeProperty helmet;
    public final ModeProperty chestplate;
    public final ModeProperty leggings;
    public final ModeProperty boots;
    public final ModeProperty banner;

    public VisualLeatherArmor() {
        super("ArmorCustomizer", true);
        INSTANCE = this;

        // Every property starts at index 0, which is Red for the color, Leather for each armor
        // slot and None for the banner.
        this.color = new ModeProperty("Color", 0, new String[]{"Red", "Blue", "Green", "Yellow", "Aqua", "White", "Pink", "Gray"});
        this.helmet = new ModeProperty("Helmet", 0, new String[]{"Leather", "Iron", "Diamond", "Chain", "None", "Off"});
        this.chestplate = new ModeProperty("Chestplate", 0, new String[]{"Leather", "Iron", "Diamond", "Chain", "None", "Off"});
        this.leggings = new ModeProperty("Leggings", 0, new String[]{"Leather", "Iron", "Diamond", "Chain", "None", "Off"});
        this.boots = new ModeProperty("Boots", 0, new String[]{"Leather", "Iron", "Diamond", "Chain", "None", "Off"});
        this.banner = new ModeProperty("Banner", 0, new String[]{"None", "RedBanner", "BlueBanner", "BlackBanner"});
    }

    public static VisualLeatherArmor get() {
        return INSTANCE;
    }

    public int getColorMode() {
        return this.color.getValue();
    }
    public int getHelmetMode() {
        return this.helmet.getValue();
    }
    public int getChestplateMode() {
        return this.chestplate.getValue();
    }
    public int getLeggingsMode() {
        return this.leggings.getValue();
    }
    public int getBootsMode() {
        return this.boots.getValue();
    }
    public int getBannerMode() {
        return this.banner.getValue();
    }
    /**
     * Index 4 is "None" in every armor list; "Off" at index 5 does not count as hidden.
     */
    public boolean isHelmetHidden() {
        return this.helmet.getValue() == 4;
    }
    public boolean isChestplateHidden() {
        return this.chestplate.getValue() == 4;
    }
    public boolean isLeggingsHidden() {
        return this.leggings.getValue() == 4;
    }
    public boolean isBootsHidden() {
        return this.boots.getValue() == 4;
    }
    /**
     * True for any banner index other than 0, which is the "None" entry.
     */
    public boolean hasBanner() {
        return this.banner.getValue() != 0;
    }
}
