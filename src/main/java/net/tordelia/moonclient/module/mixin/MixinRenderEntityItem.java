/*
 * Takes over dropped-item rendering when ItemPhysics is enabled with its flat option, drawing the
 * item model through its own transform chain instead of the vanilla doRender. Per-entity random
 * yaw and spin-speed factors are derived from the entity id and stored in static maps, so one id
 * keeps the same values across frames. GL changes are bracketed by a GlStateGuard closed in a
 * finally block.
 */
package net.tordelia.moonclient.module.mixin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderEntityItem;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.ItemPhysics;
import net.tordelia.moonclient.util.GlStateGuard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({RenderEntityItem.class})
public class MixinRenderEntityItem {
   // Static maps keyed by entity id, shared by all renderer instances; entries persist once
   // created, so a given id always reuses its first value.
   private static final Map<Integer, Float> YAW_CACHE = new HashMap<>();
   private static final Map<Integer, Float> X_SPEED_VARIANCE = new HashMap<>();
   private static final Map<Integer, Float> Y_SPEED_VARIANCE = new HashMap<>();

   // Looked up on each render call; a null result is treated by the caller as the module being
   // off.
   private static ItemPhysics mod() {
      return Moon.moduleManager.getModule(ItemPhysics.class);
   }

   // Returns a speed factor between 0.85 and 1.15, since n % 31 ranges 0 to 30 and is divided by
   // 100.
   private static float varianceFor(Map<Integer, Float> map, int id) {
      Float v = map.get(id);
      if (v != null) {
         return v.floatValue();
      } else {
         // The unsigned shift and the mask keep n in 0 to 32767 even when the multiplication
         // overflows; for id 0, n is 12345, shifted to 0, giving 0.85.
         int n = id * 1103515245 + 12345;
         n = n >>> 16 & 32767;
         float out = 0.85F + (float)(n % 31) / 100.0F;
         map.put(id, out);
         return out;
      }
   }

   private static boolean isResource(Item item) {
      return item == Items.field_151043_k || item == Items.field_151045_i || item == Items.field_151042_j || item == Items.field_151166_bC;
   }

   // Non-resource items get 1.0; with differentResourceSize off all four resource items share
   // resourceSize, otherwise each maps to its own setting.
   private static float getResourceMultiplier(ItemPhysics physics, Item item) {
      if (!isResource(item)) {
         return 1.0F;
      } else if (!physics.differentResourceSize.getValue()) {
         return physics.resourceSize.getValue().floatValue();
      } else if (item == Items.field_151043_k) {
         return physics.goldSize.getValue().floatValue();
      } else if (item == Items.field_151045_i) {
         return physics.diamondSize.getValue().floatValue();
      } else if (item == Items.field_151042_j) {
         return physics.ironSize.getValue().floatValue();
      } else {
         return item == Items.field_151166_bC ? physics.emeraldSize.getValue().floatValue() : 1.0F;
      }
   }

   @Inject(
      method = {"doRender(Lnet/minecraft/entity/item/EntityItem;DDDFF)V"},
      at = {@At("HEAD")},
      cancellable = true
   )
   private void myau$renderFlat(EntityItem entity, double x, double y, double z, float entityYaw, float partialTicks, CallbackInfo ci) {
      ItemPhysics physics = mod();
      if (physics != null && physics.isEnabled() && physics.flat.getValue()) {
         // Cancelled before the null-stack check, so an item entity without a stack draws nothing
         // at all.
         ci.cancel();
         Minecraft mc = Minecraft.func_71410_x();
         ItemStack stack = entity.func_92059_d();
         if (stack == null) {
            return;
         }

         Item item = stack.func_77973_b();
         mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
         // Closed in the finally below whether drawing succeeds or throws; if closing also fails
         // after an error, that failure is added as suppressed instead of replacing the first one.
         GlStateGuard guard = new GlStateGuard();
         Throwable error = null;

         try {
            GlStateManager.func_179120_a(770, 771, 1, 0);
            GlStateManager.func_179109_b((float)x, (float)y, (float)z);
            GlStateManager.func_179109_b(0.0F, 0.02F, 0.0F);
            int id = entity.func_145782_y();
            // Adding partialTicks makes spin angles advance smoothly between ticks.
            float time = (float)entity.field_70173_aa + partialTicks;
            float yaw;
            if (physics.randomRot.getValue()) {
               // Stable pseudo-random yaw per entity id
               yaw = YAW_CACHE.computeIfAbsent(id, (k) -> {
                  int v = k.intValue() * 1103515245 + 12345;
                  v = v >>> 16 & 32767;
                  return (float)(v % 360);
               });
               GlStateManager.func_179114_b(yaw, 0.0F, 1.0F, 0.0F);
            }

            // Spinning applies only while field_70122_E is false; otherwise the item keeps just
            // its fixed yaw.
            if (!entity.field_70122_E) {
               if (physics.spinY.getValue()) {
                  float speed = physics.spinYSpeed.getValue().floatValue() * varianceFor(Y_SPEED_VARIANCE, id);
                  // Example: time 100, spinYSpeed 5 and factor 1.0 give 500 % 360 = 140 degrees.
                  float angle = time * speed % 360.0F;
                  GlStateManager.func_179114_b(angle, 0.0F, 1.0F, 0.0F);
               }

               if (physics.spinX.getValue()) {
                  float speed = physics.spinXSpeed.getValue().floatValue() * varianceFor(X_SPEED_VARIANCE, id);
                  float angle = time * speed % 360.0F;
                  GlStateManager.func_179114_b(angle, 1.0F, 0.0F, 0.0F);
               }
            }

            // Applied after the spins, so the 90-degree tip about X is always the last rotation
            // before scaling.
            GlStateManager.func_179114_b(90.0F, 1.0F, 0.0F, 0.0F);
            float size = physics.size.getValue().floatValue();
            if (item instanceof ItemBlock) {
               // Blocks are scaled down: with size 1.0 a block item renders at 0.45.
               size *= 0.45F;
            }

            // Resource items are never ItemBlock here, so at most one of the two reductions
            // changes the size.
            size *= getResourceMultiplier(physics, item);
            GlStateManager.func_179152_a(size, size, size);
            // Paired with func_179099_b after drawing, bracketing the lighting and model calls.
            GlStateManager.func_179123_a();
            RenderHelper.func_74519_b();
            GlStateManager.func_179091_B();
            IBakedModel model = mc.func_175599_af().func_175037_a().func_178089_a(stack);
            mc.func_175599_af().func_180454_a(stack, model);
            GlStateManager.func_179099_b();
         } catch (Throwable thrown) {
            error = thrown;
            // Recorded before rethrowing so the finally block can attach a close failure to it.
            throw thrown;
         } finally {
            if (guard != null) {
               if (error != null) {
                  try {
                     guard.close();
                  } catch (Throwable closeError) {
                     error.addSuppressed(closeError);
                  }
               } else {
                  guard.close();
               }
            }

         }

      }
   }
}
