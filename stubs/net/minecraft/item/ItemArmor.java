package net.minecraft.item;

/** Stand-in for Minecraft 1.8.9's ItemArmor (the host), with only the members this mod calls. */
public class ItemArmor extends Item {
    /**
     * Empty here, so no color is stored; Minecraft writes the color into the stack's display tag
     * and throws for armor that is not leather.
     */
    public void func_82813_b(ItemStack stack, int color) {
    }
}
