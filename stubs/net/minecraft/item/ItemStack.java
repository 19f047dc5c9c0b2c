package net.minecraft.item;

import net.minecraft.enchantment.Enchantment;

/** Stand-in for Minecraft 1.8.9's ItemStack (the host), with only the members this mod calls. */
public class ItemStack {
    private final Item item;
    private final int stackSize;
    private final int damage;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int stackSize, int damage) {
        this.item = item;
        this.stackSize = stackSize;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return this.item;
    }

    public ItemStack func_77946_l() {
        return new ItemStack(this.item, this.stackSize, this.damage);
    }

    /**
     * Empty here, so no enchantment is ever stored, unlike Minecraft.
     */
    public void func_77966_a(Enchantment enchantment, int level) {
    }

    /**
     * Always "Item" here; Minecraft gives the stack's custom name or its item's name.
     */
    public String func_82833_r() {
        return "Item";
    }
}
