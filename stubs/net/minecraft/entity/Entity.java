package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Team;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's Entity (the host), with only the members this mod calls. */
public class Entity {
    private static int nextId;

    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70179_y;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public boolean field_70122_E, field_70128_L;
    public int field_70173_aa;
    protected UUID entityUniqueID = UUID.randomUUID();
    protected boolean sneaking, sprinting, invisible, alwaysRenderNameTag;
    private final int entityId = nextId++;

    public Entity(World world) {
        this.field_70170_p = world;
    }

    /**
     * Only saves the last position and rotation and counts the tick, while Minecraft's update also
     * handles fire, water and portals.
     */
    public void func_70071_h_() {
        this.field_70142_S = this.field_70165_t;
        this.field_70137_T = this.field_70163_u;
        this.field_70136_U = this.field_70161_v;
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
        this.field_70173_aa++;
    }

    public AxisAlignedBB func_174813_aQ() {
        double w = this.field_70130_N / 2.0D;
        return new AxisAlignedBB(this.field_70165_t - w, this.field_70163_u, this.field_70161_v - w,
                this.field_70165_t + w, this.field_70163_u + this.field_70131_O, this.field_70161_v + w);
    }

    public float func_70047_e() {
        return this.field_70131_O * 0.85F;
    }

    public Vec3 func_174824_e(float partialTicks) {
        return new Vec3(this.field_70142_S + (this.field_70165_t - this.field_70142_S) * partialTicks,
                this.field_70137_T + (this.field_70163_u - this.field_70137_T) * partialTicks + this.func_70047_e(),
                this.field_70136_U + (this.field_70161_v - this.field_70136_U) * partialTicks);
    }

    public float func_70032_d(Entity other) {
        double dx = this.field_70165_t - other.field_70165_t;
        double dy = this.field_70163_u - other.field_70163_u;
        double dz = this.field_70161_v - other.field_70161_v;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Always true here, while Minecraft checks the distance against the render range.
     */
    public boolean func_145770_h(double x, double y, double z) {
        return true;
    }

    /**
     * Always "entity" here, while Minecraft gives a custom or translated name.
     */
    public String func_70005_c_() {
        return "entity";
    }

    public IChatComponent func_145748_c_() {
        return new ChatComponentText(this.func_70005_c_());
    }

    public UUID func_110124_au() {
        return this.entityUniqueID;
    }

    public int func_145782_y() {
        return this.entityId;
    }

    public boolean func_70093_af() {
        return this.sneaking;
    }

    public boolean func_70051_ag() {
        return this.sprinting;
    }

    public boolean func_82150_aj() {
        return this.invisible;
    }

    public boolean func_98034_c(EntityPlayer player) {
        return this.func_82150_aj();
    }

    public void func_174805_g(boolean alwaysRender) {
        this.alwaysRenderNameTag = alwaysRender;
    }

    /**
     * Null for every entity here, while Minecraft's living entities look up their scoreboard team.
     */
    public Team func_96124_cp() {
        return null;
    }
}
