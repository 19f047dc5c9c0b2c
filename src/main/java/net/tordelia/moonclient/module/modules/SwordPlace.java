/*
 * Stores item-replacement settings for other code to query: an item kind index, a material index,
 * and glint and no-animation flags. shouldSpoofItem simply mirrors whether the module is enabled.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class SwordPlace extends Module {
	public final DescProperty desc = new DescProperty(
			"desc", "&7replaces the wool model with whatever youd like!");


    public final ModeProperty itemMode = new ModeProperty(
            "item",
            0,
            new String[] { "SWORD", "AXE", "PICKAXE", "STICK","SHOVEL", "HOE"}
    );

    public final ModeProperty typeMode = new ModeProperty(
            "type",
            0,
            new String[] { "DIAMOND", "IRON", "GOLD", "STONE", "WOOD" },
            () -> itemMode.getValue() != 3 //stick has no type
    );

    /**
     * Defaults to true here, unlike the matching flag in SpoofedHand.
     */
    public final BooleanProperty enchantGlint =
            new BooleanProperty("EnchantGlint", true);
    public final BooleanProperty noAnimation =
            new BooleanProperty("NoAnimation", false);
    
    

	public SwordPlace() {
		super("FakeItemPlace", false);
	
  }
	

	public boolean shouldSpoofItem() {
	    return this.isEnabled();
	}
    public int getItemMode() {
        return itemMode.getValue();
    }

    public int getTypeMode() {
        return typeMode.getValue();
    }

    public boolean shouldGlint() {
        return enchantGlint.getValue();
    }

 
    /**
     * This requires the module to be enabled, while shouldGlint returns the flag alone.
     */
    public boolean shouldNoAnimation() {
        return this.isEnabled() && noAnimation.getValue();
    }
}
