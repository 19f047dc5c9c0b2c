package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's MovingObjectPosition (the host), with only the members this mod calls. */
public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public Vec3 field_72307_f;
    public EnumFacing field_178784_b;
    private final BlockPos blockPos;

    public MovingObjectPosition(Vec3 hitVec, EnumFacing side, BlockPos pos) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72307_f = hitVec;
        this.field_178784_b = side;
        this.blockPos = pos;
    }

    public BlockPos func_178782_a() {
        return this.blockPos;
    }

    /**
     * Only BLOCK exists here; Minecraft also has MISS and ENTITY.
     */
    public enum MovingObjectType {
        BLOCK
    }
}
