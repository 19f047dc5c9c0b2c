package net.minecraft.enchantment;

/** Stand-in for Minecraft 1.8.9's Enchantment (the host), with only the members this mod calls. */
public class Enchantment {
    public static final Enchantment field_77347_r = new Enchantment();
}
