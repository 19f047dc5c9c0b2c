/*
 * Provides static checks that decide whether a held non-sword tool should be drawn in a blocking
 * pose and whether its swing should be hidden. The constructor stores the instance in a static
 * field. Both checks read that instance's enabled state and properties, so they return false until
 * a module has been constructed. shouldSuppressSwingWhileToolBlocking adds one extra property
 * check on top of shouldForceBlockPoseOnHeldItem.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTool;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class Animations extends Module {
	
	public final DescProperty desc = new DescProperty("desc", "&7Allows you to block your tools like a sword!.");
	
	private static final Minecraft mc = Minecraft.func_71410_x();
	public static Animations INSTANCE;
	
	public final BooleanProperty blockAnim = new BooleanProperty("block-anim", true);
	public final ModeProperty blockMode = new ModeProperty("block-mode", 0, new String[] {"VANILLA"});
	public final BooleanProperty toolsBlock = new BooleanProperty("tools-block", true);
	/**
	 * The third argument passes toolsBlock's getter, linking this option to the value of
	 * toolsBlock.
	 */
	public final BooleanProperty noSwingWhileToolBlocking = new BooleanProperty("no-swing-while-tool-blocking", false, toolsBlock::getValue);
	
	public Animations() {
		super("ToolBlock", true);
		// Each construction overwrites INSTANCE, so get() returns the most recently constructed
		// module.
		INSTANCE = this;
	}
	
	@Override
	public String[] getSuffix() {
		return new String[] {this.blockMode.getModeString()};
	}

	public static Animations get() {
		return INSTANCE;
	}

	/**
	 * Shared gate: returns false for a null instance, a disabled module, or blockAnim turned off.
	 */
	private static boolean enabledBase(Animations m) {
		if (m == null) {
			return false;
		}
		if (!m.isEnabled()) {
			return false;
		}
		return m.blockAnim.getValue().booleanValue();
	}

	/**
	 * Only ItemTool, ItemHoe and ItemShears count, so swords, other items and a null stack all
	 * give false.
	 */
	private static boolean isToolLikeNonSword(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		Item it = stack.func_77973_b();
		if ((it instanceof ItemTool) || (it instanceof ItemHoe) || (it instanceof ItemShears)) {
			return true;
		}
		return false;
	}

	public static boolean shouldForceBlockPoseOnHeldItem() {
		Animations m = get();
		if (!enabledBase(m)) {
			return false;
		}
		if (!m.toolsBlock.getValue().booleanValue()) {
			return false;
		}
		// Each guard returns false rather than dereferencing a null field, so the check can run
		// before these fields are set.
		if ((mc.field_71439_g == null) || (mc.field_71474_y == null)) {
			return false;
		}
		if (mc.field_71474_y.field_74313_G == null) {
			return false;
		}
		if (!mc.field_71474_y.field_74313_G.func_151470_d()) {
			return false;
		}
		return isToolLikeNonSword(mc.field_71439_g.func_70694_bm());
	}

	public static boolean shouldSuppressSwingWhileToolBlocking() {
		Animations m = get();
		if (!enabledBase(m)) {
			return false;
		}
		if (!m.toolsBlock.getValue().booleanValue()) {
			return false;
		}
		if (!m.noSwingWhileToolBlocking.getValue().booleanValue()) {
			return false;
		}
		// The delegated call repeats the base and toolsBlock checks, so this is true only when the
		// blocking pose itself would be forced.
		return shouldForceBlockPoseOnHeldItem();
	}
    
}
