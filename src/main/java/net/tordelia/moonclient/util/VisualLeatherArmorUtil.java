/*
 * Hands out armour item stacks for a numeric slot index. Each call is built from one of four
 * shared template stacks created when the class loads.
 */
package net.tordelia.moonclient.util;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public final class VisualLeatherArmorUtil {

    private static final ItemStack HELMET =
            new ItemStack(Items.field_151024_Q);

    private static final ItemStack CHEST =
            new ItemStack(Items.field_151027_R);

    private static final ItemStack LEGS =
            new ItemStack(Items.field_151026_S);

    private static final ItemStack BOOTS =
            new ItemStack(Items.field_151021_T);

    private VisualLeatherArmorUtil() {
    }

    /**
     * Slot 0 maps to BOOTS, 1 to LEGS, 2 to CHEST and 3 to HELMET. Any other index returns null,
     * which callers must handle.
     */
    public static ItemStack getLeatherForSlot(int slot) {
        switch (slot) {
            case 0:
                return BOOTS.func_77946_l();
            case 1:
                return LEGS.func_77946_l();
            case 2:
                return CHEST.func_77946_l();
            case 3:
                return HELMET.func_77946_l();
            default:
                return null;
        }
    }
}
