/*
 * Stores third-person held-item settings: two index choices for item kind and material, plus glint
 * and block-pose flags. The constructor sets a static INSTANCE so other code can read them.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class SpoofedHand extends Module {
	public final DescProperty desc = new DescProperty(
			"desc", "&7replaces what your hand is holding in third person!");
	
    public static SpoofedHand INSTANCE;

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

    public final BooleanProperty enchantGlint =
            new BooleanProperty("EnchantGlint", false);
    public final BooleanProperty blockPose =
            new BooleanProperty("BlockPose", false);
    

    public SpoofedHand() {
        super("F5Items", false);
        INSTANCE = this;
    }

    public static SpoofedHand get() {
        return INSTANCE;
    }
    public int getItemMode() {
        return itemMode.getValue();
    }

    public int getTypeMode() {
        return typeMode.getValue();
    }

    /**
     * Unlike shouldBlockPose, this reports the setting without checking whether the module is
     * enabled.
     */
    public boolean shouldGlint() {
        return enchantGlint.getValue();
    }

 
    public boolean shouldBlockPose() {
        return this.isEnabled() && blockPose.getValue();
    }

}
