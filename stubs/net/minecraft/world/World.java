package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/** Stand-in for Minecraft 1.8.9's World (the host), with only the members this mod calls. */
public class World {
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    public final Random field_73012_v = new Random();
    protected long totalWorldTime;
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<BlockPos, IBlockState> blockStates = new HashMap<BlockPos, IBlockState>();

    /**
     * Gives null for any position never set here, and looks up by BlockPos identity; Minecraft
     * returns air for empty positions.
     */
    public IBlockState func_180495_p(BlockPos pos) {
        return this.blockStates.get(pos);
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        this.blockStates.put(pos, state);
        return true;
    }

    /**
     * Always null here, since no ray trace is done, unlike Minecraft.
     */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        return null;
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
    }

    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
    }

    public long func_82737_E() {
        return this.totalWorldTime;
    }

    public Scoreboard func_96441_U() {
        return this.scoreboard;
    }
}
