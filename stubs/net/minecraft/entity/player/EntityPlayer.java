package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's EntityPlayer (the host), with only the members this mod calls. */
public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    private final GameProfile gameProfile;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        this.entityUniqueID = profile.getId();
    }

    @Override
    public String func_70005_c_() {
        return this.gameProfile.getName();
    }

    /**
     * Fixed at 1.62 here, while Minecraft lowers it when sneaking or sleeping.
     */
    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    public Scoreboard func_96123_co() {
        return this.field_70170_p.func_96441_U();
    }
}
