package net.minecraft.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Stand-in for Minecraft 1.8.9's EntityLivingBase (the host), with only the members this mod calls. */
public class EntityLivingBase extends Entity {
    public int field_70737_aN, field_70725_aQ;
    public float field_70733_aJ;
    public float field_70759_as, field_70758_at, field_70761_aq, field_70760_ar;
    public boolean field_82175_bq;
    public int field_110158_av;
    protected float health = 20.0F, absorption;
    protected ItemStack heldItem;
    protected final Map<Integer, PotionEffect> activePotionsMap = new HashMap<Integer, PotionEffect>();

    public EntityLivingBase(World world) {
        super(world);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        this.field_70758_at = this.field_70759_as;
        this.field_70760_ar = this.field_70761_aq;
        // Posted last here, and a cancellation is ignored, while Forge posts it first and skips
        // the update if it is canceled.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this));
    }

    protected int func_82166_i() {
        return 6;
    }

    public float func_110143_aJ() {
        return this.health;
    }

    public float func_110139_bj() {
        return this.absorption;
    }

    public ItemStack func_70694_bm() {
        return this.heldItem;
    }

    /**
     * Always restarts the swing, while Minecraft restarts it only when no swing is running or half
     * of one is done.
     */
    public void func_71038_i() {
        this.field_82175_bq = true;
        this.field_110158_av = -1;
    }

    public Collection<PotionEffect> func_70651_bq() {
        return this.activePotionsMap.values();
    }
}
