package net.minecraft.item;

/** Stand-in for Minecraft 1.8.9's EnumDyeColor (the host), with only the members this mod calls. */
public enum EnumDyeColor {
    RED, BLUE, BLACK;

    /**
     * Returns the ordinal here (RED 0, BLUE 1, BLACK 2), unlike Minecraft, which returns a dye
     * value stored for each color.
     */
    public int func_176767_b() {
        return this.ordinal();
    }
}
