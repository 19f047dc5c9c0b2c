package net.minecraft.block.material;

/** Stand-in for Minecraft 1.8.9's Material (the host), with only the members this mod calls. */
public class Material {
    public static final Material field_151582_l = new Material(true);
    public static final Material field_151584_j = new Material(true);
    public static final Material field_151585_k = new Material(true);
    public static final Material field_151586_h = new Material(true);
    public static final Material field_151587_i = new Material(true);
    public static final Material field_151592_s = new Material(true);

    private final boolean solid;

    public Material(boolean solid) {
        this.solid = solid;
    }

    public boolean func_76220_a() {
        return this.solid;
    }
}
