/*
 * Keeps a static list of live notifications and draws them as a stack on the HUD. push and
 * pushPurchase append entries; pushPurchase may instead bump the count of a live matching entry.
 * tick removes expired entries, and renderOverlay walks the list newest-first under a scaled
 * matrix. Each box slides in from the chosen screen edge, with a plain, textured or glass
 * background taken from the module settings. Every method shares the one unsynchronized LinkedList
 * NOTIFS.
 */
package net.tordelia.moonclient.util.notification;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.tordelia.moonclient.misc.LiquidGlassSupport.TrueLiquidGlassRenderer;
import net.tordelia.moonclient.module.modules.Notifications;

import org.lwjgl.opengl.GL11;

public final class NotificationManager {
   private static final Minecraft mc = Minecraft.func_71410_x();
   /**
    * Entries are kept oldest first: new ones go to the tail, and renderOverlay reads from the tail
    * backwards.
    */
   private static final LinkedList<Notification> NOTIFS = new LinkedList<>();
   /**
    * These three slices make one stretchable background: fixed-width end caps and a middle piece
    * that stretches.
    */
   private static final ResourceLocation LIQ_LEFT = new ResourceLocation("minecraft", "liquidiu/ButtonOneLeft.png");
   private static final ResourceLocation LIQ_MIDDLE = new ResourceLocation("minecraft", "liquidiu/ButtonOneMiddle.png");
   private static final ResourceLocation LIQ_RIGHT = new ResourceLocation("minecraft", "liquidiu/ButtonOneRight.png");

   private NotificationManager() {
   }

   public static void push(String text, long durationMs) {
      if (text == null) {
         text = "";
      }

      // The 250 ms floor lets an entry last at least as long as its slide-in; e.g. a duration of
      // 100 becomes 250.
      long d = Math.max(250L, durationMs);
      // A null key means these entries never stack with later ones.
      NOTIFS.add(new Notification(null, text, System.currentTimeMillis(), d));
   }

   public static void pushPurchase(String itemName, long durationMs, boolean allowStack, String colorPrefix) {
      Notifications mod = Notifications.get();
      String itemClean = itemName == null ? "" : itemName.trim();
      if (itemClean.isEmpty()) {
         return;
      }

      String color = colorPrefix == null ? "" : colorPrefix;
      String baseText = color + "Bought: " + itemClean;
      long now = System.currentTimeMillis();
      long d = Math.max(250L, durationMs);
      // The key ignores case, outer spaces and repeated spaces, and leaves out the color, so "Iron
      // Sword" and "iron sword" stack together.
      String key = "purchase:" + normalizeKey(itemClean);
      boolean stackEnabled = mod != null && mod.stackDuplicates.getValue();
      float winSec = mod != null ? mod.stackWindow.getValue() : 0.0F;
      // stackWindow is in seconds, so 1.5 becomes 1500 ms; zero or a negative value disables
      // stacking through the windowMs > 0 check.
      long windowMs = (long)(Math.max(0.0F, winSec) * 1000.0F);
      boolean shouldStack = allowStack && stackEnabled && windowMs > 0L;
      if (shouldStack) {
         // bump an existing live notification for the same item instead of adding a new one
         for (Notification n : NOTIFS) {
            // The first live match inside the window wins. With a 2000 ms window, a repeat 1500 ms
            // after the last bump increments count instead of adding an entry.
            if (n.key != null && n.key.equals(key) && !n.expired(now)) {
               long ageMs = now - n.startMs;
               if (ageMs <= windowMs) {
                  n.count++;
                  // Resetting startMs replays the slide-in and gives a full new lifetime. The
                  // stored text, color and duration stay those of the first entry.
                  n.startMs = now;
                  return;
               }
            }
         }
      }

      NOTIFS.add(new Notification(key, baseText, now, d));
   }

   public static void tick() {
      long now = System.currentTimeMillis();
      // Removing through the iterator lets entries be deleted during the walk without a
      // ConcurrentModificationException.
      Iterator<Notification> it = NOTIFS.iterator();

      while (it.hasNext()) {
         if (it.next().expired(now)) {
            it.remove();
         }
      }
   }

   public static void renderOverlay() {
      if (mc != null && mc.field_71466_p != null) {
         if (!NOTIFS.isEmpty()) {
            Notifications mod = Notifications.get();
            boolean right = mod == null || mod.rightSide.getValue();
            boolean removeBg = mod != null && mod.removeBackground.getValue();
            float uiScale = mod != null ? mod.uiScale.getValue() : 1.0F;
            boolean liquidGlass = mod != null && mod.liquidGlass.getValue();
            boolean trueLiquidGlass = mod != null && mod.trueLiquidGlass.getValue();
            // The scale is clamped to 0.1..5 so the division below never uses zero or a negative
            // value.
            if (uiScale < 0.1F) {
               uiScale = 0.1F;
            }

            if (uiScale > 5.0F) {
               uiScale = 5.0F;
            }

            ScaledResolution sr = new ScaledResolution(mc);
            int pad = 6;
            int innerPadX = 6;
            int innerPadY = 4;
            int gap = 4;
            long now = System.currentTimeMillis();
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(uiScale, uiScale, 1.0F);
            // The width is divided by the scale so that positions worked out in scaled units still
            // reach the real right edge, e.g. a width of 480 at scale 2 gives 240.
            int sw = (int)(sr.func_78326_a() / uiScale);

            if (!removeBg && trueLiquidGlass) {
               // The glass frame is set up once, before any box is drawn, and the 2D state is
               // reset right after it.
               TrueLiquidGlassRenderer.beginFrame(6.0F, 1.15F);
               myau$reset2DStateAfterGlass();
            }

            int y = pad;
            // newest notification is drawn at the top
            ListIterator<Notification> it = NOTIFS.listIterator(NOTIFS.size());

            while (it.hasPrevious()) {
               Notification n = it.previous();
               String text = n.displayText();
               int textW = mc.field_71466_p.func_78256_a(text);
               int textH = mc.field_71466_p.field_78288_b;
               int boxW = textW + innerPadX * 2;
               int boxH = textH + innerPadY * 2;
               long age = now - n.startMs;
               long end = n.startMs + n.durationMs;
               long leftMs = end - now;
               // slide in during the first 250 ms and out during the last 250 ms
               float slide = 1.0F;
               // Slide runs 0..1 over the first 250 ms, e.g. age 125 gives 0.5 before easing and
               // 0.875 after. It falls back to 0 in the last 250 ms and is clamped so an entry
               // already past its end stays hidden.
               if (age < 250L) {
                  slide = age / 250.0F;
               } else if (leftMs < 250L) {
                  slide = Math.max(0.0F, leftMs / 250.0F);
               }

               slide = easeOutCubic(slide);
               int x;
               if (right) {
                  int xRight = sw - pad;
                  // On the right side, a fully slid-in box ends at sw - pad. For example, sw 240,
                  // boxW 60 and slide 0.5 give x = 234 - 30 = 204.
                  x = (int)(xRight - boxW * slide);
               } else {
                  int xLeft = pad;
                  // On the left side, the box starts fully offscreen at pad - boxW and reaches pad
                  // when slide is 1.
                  x = (int)(xLeft - boxW * (1.0F - slide));
               }

               // The background peaks at alpha 190 when fully slid in, so it never becomes fully
               // opaque.
               int alpha = (int)(190.0F * slide);
               if (alpha < 0) {
                  alpha = 0;
               }

               if (alpha > 255) {
                  alpha = 255;
               }

               if (!removeBg) {
                  if (trueLiquidGlass) {
                     TrueLiquidGlassRenderer.drawLiquidGlassRoundedRect(x, y, boxW, boxH, 6.0F, 6.0F, 0x30FFFFFF, 1.15F, alpha);
                     myau$reset2DStateAfterGlass();
                     drawTrueLiquidGlassEdgeShine(x, y, boxW, boxH, alpha);
                  } else if (liquidGlass) {
                     drawLiquidGlassBg(x, y, boxW, boxH, alpha);
                  } else {
                     // Alpha sits in the top byte with zero color, so the box is black, e.g. alpha
                     // 190 gives 0xBE000000.
                     int bg = alpha << 24;
                     Gui.func_73734_a(x, y, x + boxW, y + boxH, bg);
                  }
               }

               // This runs whenever the true-glass option is on, even with the background removed,
               // so text drawing starts from the same state.
               if (trueLiquidGlass) {
                  myau$reset2DStateAfterGlass();
               }

               int tx = x + innerPadX;
               int ty = y + innerPadY;
               // The text color is a constant -1, opaque white; only the box fades, not the text.
               mc.field_71466_p.func_175063_a(text, tx, ty, -1);
               // Each box pushes the next one down by its own height plus the gap.
               y += boxH + gap;
            }

            GlStateManager.func_179121_F();
         }
      }
   }

   /**
    * Each raw GL call is wrapped on its own, so one failure does not skip the others. Stencil,
    * scissor and color mask are cleared first, then the GlStateManager state used by the 2D
    * drawing is set back.
    */
   private static void myau$reset2DStateAfterGlass() {
      try {
         GL11.glDisable(GL11.GL_STENCIL_TEST);
      } catch (Throwable ignored) {
      }

      try {
         GL11.glStencilMask(255);
         GL11.glStencilFunc(GL11.GL_ALWAYS, 0, 255);
         GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
      } catch (Throwable ignored) {
      }

      try {
         GL11.glDisable(GL11.GL_SCISSOR_TEST);
      } catch (Throwable ignored) {
      }

      try {
         GL11.glColorMask(true, true, true, true);
      } catch (Throwable ignored) {
      }

      GlStateManager.func_179147_l();
      GlStateManager.func_179120_a(770, 771, 1, 0);
      GlStateManager.func_179098_w();
      GlStateManager.func_179097_i();
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
   }

   /**
    * Draws three nested one-pixel lines on the top and left in white, then fainter ones on the
    * bottom and right. The alpha floor of 40 keeps the shine visible while the box fades. With
    * aBase 190 the top alphas are 13, 8 and 4, and the bottom alphas are 7, 5 and 2.
    */
   private static void drawTrueLiquidGlassEdgeShine(int x, int y, int w, int h, int alpha255) {
      int aBase = alpha255;
      if (alpha255 < 40) {
         aBase = 40;
      }

      int t = 3;

      for (int i = 0; i < t; i++) {
         int a = (int)((18 - i * 6) * (aBase / 255.0F));
         if (a < 2) {
            a = 2;
         }

         if (a > 40) {
            a = 40;
         }

         // The clamped alpha goes in the top byte, with white in the lower bytes.
         int col = a << 24 | 0xFFFFFF;
         Gui.func_73734_a(x + 2 + i, y + 1 + i, x + w - 2 - i, y + 2 + i, col);
         Gui.func_73734_a(x + 1 + i, y + 2 + i, x + 2 + i, y + h - 2 - i, col);
      }

      for (int i = 0; i < t; i++) {
         int a = (int)((10 - i * 3) * (aBase / 255.0F));
         if (a < 1) {
            a = 1;
         }

         if (a > 28) {
            a = 28;
         }

         int col = a << 24 | 0xF8F8F8;
         Gui.func_73734_a(x + 2 + i, y + h - 2 - i, x + w - 2 - i, y + h - 1 - i, col);
         Gui.func_73734_a(x + w - 2 - i, y + 2 + i, x + w - 1 - i, y + h - 2 - i, col);
      }
   }

   private static void drawLiquidGlassBg(int x, int y, int w, int h, int alpha255) {
      // Caps are 12 wide but shrink to half the box when it is narrower than 24, e.g. w 20 gives
      // caps of 10 and no middle piece.
      int capW = 12;
      if (capW * 2 > w) {
         capW = Math.max(1, w / 2);
      }

      int midW = Math.max(0, w - capW * 2);
      // The matrix push and pop keep the state changes made here out of the caller's drawing.
      GlStateManager.func_179094_E();
      GlStateManager.func_179097_i();
      GlStateManager.func_179147_l();
      GlStateManager.func_179098_w();
      GlStateManager.func_179120_a(770, 771, 1, 0);
      // The fade is applied through the tint color, so all three slices share the box alpha.
      float a = alpha255 / 255.0F;
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, a);
      bind(LIQ_LEFT);
      drawTexturedQuad(x, y, capW, h);
      if (midW > 0) {
         bind(LIQ_MIDDLE);
         drawTexturedQuad(x + capW, y, midW, h);
      }

      bind(LIQ_RIGHT);
      drawTexturedQuad(x + capW + midW, y, capW, h);
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.func_179126_j();
      GlStateManager.func_179121_F();
   }

   private static void bind(ResourceLocation rl) {
      if (mc.func_110434_K() != null) {
         mc.func_110434_K().func_110577_a(rl);
      }
   }

   /**
    * Draws one quad with texture coordinates covering the full 0..1 range, so each slice stretches
    * its whole texture over the given rectangle.
    */
   private static void drawTexturedQuad(float x, float y, float w, float h) {
      Tessellator tess = Tessellator.func_178181_a();
      WorldRenderer wr = tess.func_178180_c();
      wr.func_181668_a(7, DefaultVertexFormats.field_181707_g);
      wr.func_181662_b(x, y + h, 0.0).func_181673_a(0.0, 1.0).func_181675_d();
      wr.func_181662_b(x + w, y + h, 0.0).func_181673_a(1.0, 1.0).func_181675_d();
      wr.func_181662_b(x + w, y, 0.0).func_181673_a(1.0, 0.0).func_181675_d();
      wr.func_181662_b(x, y, 0.0).func_181673_a(0.0, 0.0).func_181675_d();
      tess.func_78381_a();
   }

   /**
    * The input is clamped to 0..1. An input of 0.5 gives 0.875, so boxes move fast at first and
    * settle slowly.
    */
   private static float easeOutCubic(float t) {
      if (t < 0.0F) {
         t = 0.0F;
      }

      if (t > 1.0F) {
         t = 1.0F;
      }

      float p = 1.0F - t;
      return 1.0F - p * p * p;
   }

   private static String normalizeKey(String s) {
      String t = s.toLowerCase().trim();

      // The loop repeats until no double space is left; four spaces become two, then one.
      while (t.contains("  ")) {
         t = t.replace("  ", " ");
      }

      return t;
   }
}
