/*
 * Ends the local player's swing immediately after swingItem returns whenever SwordPlace reports
 * shouldNoAnimation, by jumping progress to the animation end and clearing the in-progress flag.
 * The module lookup goes through the module manager and returns null before the manager exists, in
 * which case nothing changes.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.SwordPlace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(value = EntityLivingBase.class, priority = 9999)
public abstract class MixinEntityLivingBaseSwordPlace {

    @Shadow public boolean field_82175_bq;     // isSwingInProgress
    @Shadow public int field_110158_av;        // swingProgressInt

    @Shadow protected abstract int func_82166_i();

    private static SwordPlace myau$getMod() {
        if (Moon.moduleManager == null) return null;
        return (SwordPlace) Moon.moduleManager.modules.get(SwordPlace.class);
    }

    @Inject(method = "swingItem", at = @At("RETURN"))
    private void myau$swordPlaceCancelSwing(CallbackInfo ci) {
        Minecraft mc = Minecraft.func_71410_x();
        if ((Object)this != mc.field_71439_g) return;

        SwordPlace mod = myau$getMod();
        if (mod == null) return;

        if (!mod.shouldNoAnimation()) return;

        int end = this.func_82166_i();
        // A non-positive animation end gives no frame to jump to, so the swing is left as it is.
        if (end <= 0) return;

        // 强制立刻结束 swing
        this.field_110158_av = end;
        this.field_82175_bq = false;
    }
}
