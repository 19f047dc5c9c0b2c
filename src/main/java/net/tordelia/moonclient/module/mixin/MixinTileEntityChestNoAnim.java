package net.tordelia.moonclient.module.mixin;

import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.NoChestAnim;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps chest lids from animating and limits repeated open/close sounds.
 */
@Mixin(TileEntityChest.class)
public class MixinTileEntityChestNoAnim {

   /**
    * Holds the player count from the end of the previous update, because the RETURN hook writes it
    * after the sound redirect has run.
    */
   @Unique
   private int myau$lastPlayersUsing = 0;

   /**
    * Redirect the chest open/close sound playback.
    * When not in Snap mode: only play the sound on a real state transition (0→>0 for open, >0→0 for close).
    * In Snap mode: always play normally.
    */
   @Redirect(
      method = "update",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/world/World;playSoundEffect(DDDLjava/lang/String;FF)V")
   )
   private void myau$redirectChestSound(World world, double x, double y, double z, String name, float volume, float pitch) {
      if (Moon.moduleManager != null) {
         NoChestAnim mod = (NoChestAnim) Moon.moduleManager.modules.get(NoChestAnim.class);
         if (mod != null && mod.isEnabled()) {
            if (!mod.snap.getValue()) {
               IAccessorTileEntityChest chest = (IAccessorTileEntityChest) this;
               int current = chest.myau$getNumPlayersUsing();
               // Matched by substring, so any other sound passes through unchanged.
               boolean isOpenSound = name != null && name.contains("chestopen");
               boolean isCloseSound = name != null && name.contains("chestclosed");

               // Skip open sound unless the chest just went from closed to open
               if (isOpenSound) {
                  // For example, a count going from 0 to 1 plays the open sound, while 1 to 2 is
                  // skipped.
                  if (myau$lastPlayersUsing != 0 || current <= 0) {
                     return;
                  }
               // Skip close sound unless the chest just went from open to closed
               } else if (isCloseSound && (myau$lastPlayersUsing <= 0 || current != 0)) {
                  return;
               }
            }
         }
      }

      // Default behavior: play normally
      world.func_72908_a(x, y, z, name, volume, pitch);
   }

   /**
    * Freeze the chest lid animation.
    * Snap mode: lid goes fully open (1) or fully closed (0) immediately, no smooth transition.
    * Otherwise: forces lid closed.
    */
   @Inject(method = "update", at = @At("RETURN"))
   private void myau$freezeChestLid(CallbackInfo ci) {
      if (Moon.moduleManager == null) return;

      NoChestAnim mod = (NoChestAnim) Moon.moduleManager.modules.get(NoChestAnim.class);
      if (mod != null && mod.isEnabled()) {
         IAccessorTileEntityChest chest = (IAccessorTileEntityChest) this;
         float target = 0.0f;
         if (mod.snap.getValue()) {
            target = chest.myau$getNumPlayersUsing() > 0 ? 1.0f : 0.0f;
         }
         // Both angles are set, so the renderer has no gap between them to blend across.
         chest.myau$setLidAngle(target);
         chest.myau$setPrevLidAngle(target);

         // Track current state for next sound check
         myau$lastPlayersUsing = chest.myau$getNumPlayersUsing();
      }
   }
}
