/*
 * Replaces the cape texture returned for the local player when the CustomCape module is enabled,
 * building and caching a texture from the selected cape's resource. The HEAD hook on
 * getLocationCape compares the player's func_110124_au value with that of mc.field_71439_g. It
 * then either leaves the vanilla result (off mode or no selected cape), forces null (hidden mode),
 * or returns a texture from getOrCreateCapeTexture. That helper reads the image once, pads it onto
 * a power-of-two canvas no smaller than 64x32, registers it as a DynamicTexture under the entry's
 * cacheKey, and keeps the location in a static map so later calls skip the work.
 */
package net.tordelia.moonclient.module.mixin;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.IResource;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.module.modules.CustomCape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public class MixinAbstractClientPlayerCustomCape {

   /**
    * Maps a cape entry's cacheKey to its registered texture location. Entries are never removed,
    * so a key loaded once is reused for the rest of the session, while failed loads are not stored
    * and are retried on the next call.
    */
   private static final Map<String, ResourceLocation> DYNAMIC_CAPES = new HashMap<>();

   @Inject(method = {"getLocationCape"}, at = {@At("HEAD")}, cancellable = true)
   private void moonclient$customCape(CallbackInfoReturnable<ResourceLocation> cir) {
      CustomCape mod = CustomCape.INSTANCE;
      if (mod != null && mod.isEnabled()) {
         Minecraft mc = Minecraft.func_71410_x();
         if (mc != null && mc.field_71439_g != null) {
            AbstractClientPlayer self = (AbstractClientPlayer)(Object)this;
            // Identity is compared by func_110124_au value rather than by reference, so any
            // AbstractClientPlayer instance carrying the same value as mc.field_71439_g gets the
            // override.
            if (self.func_110124_au() != null && self.func_110124_au().equals(mc.field_71439_g.func_110124_au())) {
               if (mod.isOff()) {
                  return;
               }

               if (mod.isHidden()) {
                  // Setting null through the callback cancels the vanilla lookup, so no cape
                  // location is supplied even if the player has one.
                  cir.setReturnValue(null);
                  return;
               }

               CustomCape.CapeEntry cape = mod.getSelectedCape();
               if (cape == null) {
                  return;
               }

               ResourceLocation rl = getOrCreateCapeTexture(cape);
               // When the texture cannot be built the callback is left untouched and the vanilla
               // cape location is used.
               if (rl != null) {
                  cir.setReturnValue(rl);
               }
            }
         }
      }
   }

   private static ResourceLocation getOrCreateCapeTexture(CustomCape.CapeEntry cape) {
      ResourceLocation cached = DYNAMIC_CAPES.get(cape.cacheKey);
      if (cached != null) {
         return cached;
      } else {
         Minecraft mc = Minecraft.func_71410_x();
         if (mc == null) {
            return null;
         } else {
            try {
               IResource res = mc.func_110442_L().func_110536_a(cape.resource);
               if (res == null) {
                  return null;
               } else {
                  BufferedImage srcImg = null;
                  InputStream in = res.func_110527_b();
                  // Holds the read failure so that an error from close in the finally block is
                  // attached as suppressed instead of replacing it.
                  Throwable readError = null;

                  try {
                     srcImg = ImageIO.read(in);
                  } catch (Throwable t) {
                     readError = t;
                     throw t;
                  } finally {
                     if (in != null) {
                        if (readError != null) {
                           try {
                              in.close();
                           } catch (Throwable closeError) {
                              readError.addSuppressed(closeError);
                           }
                        } else {
                           in.close();
                        }
                     }

                  }

                  // ImageIO.read returns null when no registered reader recognises the stream;
                  // that case yields null and nothing is cached.
                  if (srcImg == null) {
                     return null;
                  } else {
                     int sw = srcImg.getWidth();
                     int sh = srcImg.getHeight();
                     int targetW = 64;

                     int targetH;
                     // Doubles both dimensions together until the canvas covers the source,
                     // keeping a 2:1 ratio: a 100x40 source goes from 64x32 to 128x64, while a
                     // 46x22 source stays at 64x32.
                     for(targetH = 32; targetW < sw || targetH < sh; targetH <<= 1) {
                        targetW <<= 1;
                     }

                     // Type 2 is BufferedImage.TYPE_INT_ARGB, so any part of the canvas the source
                     // does not cover stays transparent.
                     BufferedImage out = new BufferedImage(targetW, targetH, 2);
                     Graphics2D g = out.createGraphics();

                     try {
                        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                        // A source with a 46:22 ratio is drawn at 46/64 of the canvas width and
                        // 22/32 of its height, which is unscaled on a 64x32 canvas: 64*46/64=46
                        // and 32*22/32=22. The other two branches stretch the source over the
                        // whole canvas.
                        if (sw * 22 == sh * 46) {
                           int w = targetW * 46 / 64;
                           int h = targetH * 22 / 32;
                           g.drawImage(srcImg, 0, 0, w, h, null);
                        } else if (sw * 32 == sh * 64) {
                           g.drawImage(srcImg, 0, 0, targetW, targetH, null);
                        } else {
                           g.drawImage(srcImg, 0, 0, targetW, targetH, null);
                        }
                     } finally {
                        g.dispose();
                     }

                     DynamicTexture dyn = new DynamicTexture(out);
                     ResourceLocation dynLoc = mc.func_110434_K().func_110578_a(cape.cacheKey, dyn);
                     DYNAMIC_CAPES.put(cape.cacheKey, dynLoc);
                     return dynLoc;
                  }
               }
            } catch (Throwable ignored) {
               // Any failure, including the rethrown read error, yields null and leaves nothing in
               // the cache.
               return null;
            }
         }
      }
   }
}
