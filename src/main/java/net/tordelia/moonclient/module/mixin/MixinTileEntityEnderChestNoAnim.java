/*
 * Mutes and freezes the ender chest lid animation while the NoChestAnim module is enabled. During
 * update, the redirect filters the chest open and close sounds. The injection at the end of update
 * then forces both lid angles and records the player count. Because that record is written at the
 * end of update, the redirect always compares the current count with the count stored by the
 * previous update.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.tileentity.TileEntityEnderChest;
import net.minecraft.world.World;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.NoChestAnim;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TileEntityEnderChest.class)
public class MixinTileEntityEnderChestNoAnim {

    /**
     * Holds the players-using count seen at the end of the last update that ran while the module
     * was enabled; while the module is off it keeps its old value.
     */
    @Unique
    private int myau$lastPlayersUsing = 0;

    @Redirect(
            method = "update",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/World;playSoundEffect(DDDLjava/lang/String;FF)V"
            )
    )
    private void myau$redirectEnderChestSound(World world, double x, double y, double z, String soundName, float volume, float pitch) {
        if (Moon.moduleManager != null) {
            NoChestAnim mod = (NoChestAnim) Moon.moduleManager.modules.get(NoChestAnim.class);
            // With snap on, nothing is filtered and every sound goes through to the original call.
            if (mod != null && mod.isEnabled() && !mod.snap.getValue().booleanValue()) {
                IAccessorTileEntityEnderChest chest = (IAccessorTileEntityEnderChest) this;
                int current = chest.myau$getNumPlayersUsing();
                boolean isOpenSound = soundName != null && soundName.contains("chestopen");
                boolean isCloseSound = soundName != null && soundName.contains("chestclosed");
                if (isOpenSound) {
                    // The open sound plays only on a change from no users to some. For example,
                    // last 0 and current 1 plays it, while last 1 and current 2 drops it. The
                    // close sound likewise needs last above 0 and current at 0.
                    if (myau$lastPlayersUsing != 0 || current <= 0) {
                        return;
                    }
                } else if (isCloseSound) {
                    if (myau$lastPlayersUsing <= 0 || current != 0) {
                        return;
                    }
                }
            }
        }
        // Any other sound name, and any call made while the manager or module is missing, reaches
        // the original call unchanged.
        world.func_72908_a(x, y, z, soundName, volume, pitch);
    }

    @Inject(method = "update", at = @At("RETURN"))
    private void myau$freezeEnderChestLid(CallbackInfo ci) {
        if (Moon.moduleManager == null) return;
        NoChestAnim mod = (NoChestAnim) Moon.moduleManager.modules.get(NoChestAnim.class);
        if (mod != null && mod.isEnabled()) {
            IAccessorTileEntityEnderChest chest = (IAccessorTileEntityEnderChest) this;
            // Without snap the lid is held at 0. With snap it jumps straight to 1 or 0 by the
            // player count, with no angles in between.
            float target = 0.0F;
            if (mod.snap.getValue().booleanValue()) {
                target = chest.myau$getNumPlayersUsing() > 0 ? 1.0F : 0.0F;
            }
            chest.myau$setLidAngle(target);
            // Setting both angles to the same value leaves nothing between them to interpolate.
            chest.myau$setPrevLidAngle(target);
            myau$lastPlayersUsing = chest.myau$getNumPlayersUsing();
        }
    }
}
