package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's Vec3 (the host), with only the members this mod calls. */
public class Vec3 {
    public final double field_72450_a, field_72448_b, field_72449_c;

    /**
     * Components are stored as given, so negative zero stays negative zero here, unlike
     * Minecraft's Vec3, which turns it into zero.
     */
    public Vec3(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    public Vec3 func_178788_d(Vec3 v) {
        return new Vec3(this.field_72450_a - v.field_72450_a, this.field_72448_b - v.field_72448_b, this.field_72449_c - v.field_72449_c);
    }

    public Vec3 func_72441_c(double x, double y, double z) {
        return new Vec3(this.field_72450_a + x, this.field_72448_b + y, this.field_72449_c + z);
    }

    public Vec3 func_72431_c(Vec3 v) {
        return new Vec3(this.field_72448_b * v.field_72449_c - this.field_72449_c * v.field_72448_b,
                this.field_72449_c * v.field_72450_a - this.field_72450_a * v.field_72449_c,
                this.field_72450_a * v.field_72448_b - this.field_72448_b * v.field_72450_a);
    }
}
