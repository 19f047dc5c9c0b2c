package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

/** Stand-in for Minecraft 1.8.9's Items (the host), with only the members this mod calls. */
public class Items {
    /**
     * Each constant is a bare new instance with no material, name or registry entry, while
     * Minecraft takes these items from its item registry with their tool or armor materials.
     */
    public static final Item field_151048_u = new ItemSword();
    public static final Item field_151040_l = new ItemSword();
    public static final Item field_151010_B = new ItemSword();
    public static final Item field_151052_q = new ItemSword();
    public static final Item field_151041_m = new ItemSword();
    public static final Item field_151056_x = new ItemTool();
    public static final Item field_151036_c = new ItemTool();
    public static final Item field_151006_E = new ItemTool();
    public static final Item field_151049_t = new ItemTool();
    public static final Item field_151053_p = new ItemTool();
    public static final Item field_151046_w = new ItemTool();
    public static final Item field_151035_b = new ItemTool();
    public static final Item field_151005_D = new ItemTool();
    public static final Item field_151050_s = new ItemTool();
    public static final Item field_151039_o = new ItemTool();
    public static final Item field_151047_v = new ItemTool();
    public static final Item field_151037_a = new ItemTool();
    public static final Item field_151011_C = new ItemTool();
    public static final Item field_151051_r = new ItemTool();
    public static final Item field_151038_n = new ItemTool();
    public static final Item field_151012_L = new ItemHoe();
    public static final Item field_151019_K = new ItemHoe();
    public static final Item field_151013_M = new ItemHoe();
    public static final Item field_151018_J = new ItemHoe();
    public static final Item field_151017_I = new ItemHoe();
    public static final Item field_151028_Y = new ItemArmor();
    public static final Item field_151161_ac = new ItemArmor();
    public static final Item field_151020_U = new ItemArmor();
    public static final Item field_151024_Q = new ItemArmor();
    public static final Item field_151030_Z = new ItemArmor();
    public static final Item field_151163_ad = new ItemArmor();
    public static final Item field_151023_V = new ItemArmor();
    public static final Item field_151027_R = new ItemArmor();
    public static final Item field_151165_aa = new ItemArmor();
    public static final Item field_151173_ae = new ItemArmor();
    public static final Item field_151022_W = new ItemArmor();
    public static final Item field_151026_S = new ItemArmor();
    public static final Item field_151167_ab = new ItemArmor();
    public static final Item field_151175_af = new ItemArmor();
    public static final Item field_151029_X = new ItemArmor();
    public static final Item field_151021_T = new ItemArmor();
    public static final Item field_151055_y = new Item();
    public static final Item field_179564_cE = new Item();
    public static final Item field_151043_k = new Item();
    public static final Item field_151045_i = new Item();
    public static final Item field_151042_j = new Item();
    public static final Item field_151166_bC = new Item();
}
