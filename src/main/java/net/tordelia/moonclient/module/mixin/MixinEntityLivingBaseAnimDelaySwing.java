/*
 * Restarts the local player's swing animation when a new swing arrives while the previous one is
 * still in its first half, giving instant visual swings when NoAnimDelay asks for them. The head
 * hook on swingItem clears the swing-in-progress flag before the vanilla body runs, so that body
 * sees no swing in progress. It stays inactive while the attack key is held on a block or while
 * the player state manager reports digging or placing. It can also be throttled to a per-second
 * cap.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.NoAnimDelay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(value = {EntityLivingBase.class},
       priority = 9999)
public abstract class MixinEntityLivingBaseAnimDelaySwing {

    // Shadowed from the target; clearing this before vanilla code runs is what restarts the swing.
    @Shadow public boolean field_82175_bq;
    @Shadow public int field_110158_av;

    @Shadow protected abstract int func_82166_i();

    // Player tick count of the last restart, stored per entity instance; -1 means none yet, so the
    // first restart is never blocked.
    @Unique private int myau$lastRestartTick = -1;
    // Wall-clock milliseconds of the last swing let through the cap; starting at 0 lets the first
    // one through.
    @Unique private long myau$lastVisualSwing = 0L;

    @Unique
    private static NoAnimDelay myau$getMod() {
        if (Moon.moduleManager == null) return null;
        return (NoAnimDelay)Moon.moduleManager.modules.get(NoAnimDelay.class);
    }

    @Unique
    private static boolean myau$isMiningBlock(Minecraft mc) {
        if (mc == null || mc.field_71474_y == null || mc.field_71474_y.field_74312_F == null) return false;

        KeyBinding keyAttack = mc.field_71474_y.field_74312_F;
        // Mining counts only while the attack key is held and the crosshair target is a block.
        if (!keyAttack.func_151470_d()) return false;

        MovingObjectPosition mop = mc.field_71476_x;
        return mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK;
    }

    @Inject(method = "swingItem", at = @At(value = "HEAD"))
    private void myau$injectInstantSwing(CallbackInfo ci) {
        NoAnimDelay mod = myau$getMod();

        // Only active when instant swings are desired
        if (mod == null || !mod.shouldInstantSwing()) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();

        // Only applies to the local player
        if (mc.field_71439_g == null || (Object)this != mc.field_71439_g) {
            return;
        }

        // Do not allow when mining blocks
        if (myau$isMiningBlock(mc)) {
            return;
        }

        // Skip while digging or placing
        if (Moon.playerStateManager != null && (Moon.playerStateManager.digging || Moon.playerStateManager.placing)) {
            return;
        }

        // Caps the rate of animations per second if enabled
        if (mod.shouldCapAnim()) {
            long now = System.currentTimeMillis();
            // For example, a cap of 20 gives a minimum gap of 50 ms between swings.
            long delay = (long)(1000 / mod.getAnimCap());

            if (now - myau$lastVisualSwing < delay) {
                return;
            }

            // The timestamp is updated before the half-swing check below, so a throttled slot is
            // used up even when no restart follows.
            myau$lastVisualSwing = now;
        }

        int end = this.func_82166_i();
        if (end <= 0) {
            return;
        }
        // For example, an end of 6 gives a threshold of 3, so progress values 0 to 2 count as the
        // first half.
        int threshold = end / 2;

        int tick = mc.field_71439_g.field_70173_aa;

        // Restart a swing that is still in its first half, at most once per tick
        if (this.field_82175_bq && this.field_110158_av < threshold) {
            // Several swingItem calls within one tick restart the swing at most once.
            if (tick == this.myau$lastRestartTick) {
                return;
            }

            this.field_82175_bq = false;
            this.myau$lastRestartTick = tick;
        }
    }
}
