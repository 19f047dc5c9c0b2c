/*
 * When the DefaultSkins module is enabled, replaces the default-skin lookups with a choice from 65
 * bundled textures, selected deterministically from the UUID. The skin, the skin type and the slim
 * flag are all derived from the same pick, so they stay consistent for a given UUID: a file name
 * ending in _wide.png means the default model, anything else means slim.
 */
package net.tordelia.moonclient.module.mixin;

import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.module.modules.DefaultSkins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DefaultPlayerSkin.class)
public class MixinDefaultPlayerSkinRandomSlimOrWide {

   @Unique
   private static final int COUNT = 65;
   @Unique
   private static final ResourceLocation[] SKINS = new ResourceLocation[COUNT];


   @Unique
   private static ResourceLocation pick(UUID uuid) {
      // floorMod keeps the index in 0..64 even for negative hash codes, e.g. a hash code of -1
      // gives 64; a null UUID always maps to index 0.
      int idx = uuid == null ? 0 : Math.floorMod(uuid.hashCode(), COUNT);
      return SKINS[idx];
   }

   @Unique
   private static boolean isWide(ResourceLocation rl) {
      // A null location counts as not wide, which the callers turn into slim.
      return rl != null && rl.func_110623_a().endsWith("_wide.png");
   }

   /**
    * Two method names are listed so the injection matches whichever name the target class carries.
    */
   @Inject(
      method = {"getDefaultSkin", "func_177334_a"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private static void moonclient$getDefaultSkin(UUID uuid, CallbackInfoReturnable<ResourceLocation> cir) {
      DefaultSkins mod = DefaultSkins.INSTANCE;
      if (mod != null && mod.isEnabled()) {
         cir.setReturnValue(pick(uuid));
      }
   }

   @Inject(
      method = {"getSkinType", "func_177332_b"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private static void moonclient$getSkinType(UUID uuid, CallbackInfoReturnable<String> cir) {
      DefaultSkins mod = DefaultSkins.INSTANCE;
      if (mod != null && mod.isEnabled()) {
         ResourceLocation rl = pick(uuid);
         cir.setReturnValue(isWide(rl) ? "default" : "slim");
      }
   }

   @Inject(
      method = {"isSlimSkin", "func_177333_c"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private static void moonclient$isSlimSkin(UUID uuid, CallbackInfoReturnable<Boolean> cir) {
      DefaultSkins mod = DefaultSkins.INSTANCE;
      if (mod != null && mod.isEnabled()) {
         ResourceLocation rl = pick(uuid);
         cir.setReturnValue(!isWide(rl));
      }
   }

   static {
      // Builds skin1.png through skin65.png.
      for(int i = 0; i < COUNT; ++i) {
         SKINS[i] = new ResourceLocation("minecraft", "textures/defaults/skin" + (i + 1) + ".png");
      }

   }
}
