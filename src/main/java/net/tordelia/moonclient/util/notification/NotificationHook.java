/*
 * Turns purchase chat lines into notifications and drives the manager's per-tick expiry and
 * per-frame drawing. ensureRegistered puts one instance on the Forge event bus. Its tick handler
 * pushes an "Opened" notice when the module switches from off to on, then expires old entries. Its
 * overlay handler draws the stack once per frame. Its chat handler strips formatting codes, pulls
 * the item name from a "purchased" line, drops wool or block items when configured, and picks a
 * color and stack policy before handing off. The static lastEnabled carries the previous tick's
 * enabled state for that on-switch detection.
 */
package net.tordelia.moonclient.util.notification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.tordelia.moonclient.module.modules.Notifications;

public final class NotificationHook {
   /**
    * Without this guard a second call would register another instance, and every handler would
    * then run twice per event.
    */
   private static boolean registered = false;
   /**
    * Holds the enabled state from the previous END tick; a false-to-true change between two ticks
    * triggers the "Opened" notice.
    */
   private static boolean lastEnabled = false;
   /**
    * Case-insensitive and anchored at both ends; group 1 lazily captures the item and leaves
    * trailing spaces and one optional '!' or '.' outside it, e.g. "You purchased Wool!" gives
    * "Wool".
    */
   private static final Pattern PURCHASE_SELF = Pattern.compile("(?i)^you\\s+purchased\\s+(.+?)\\s*[!.]?$");
   /**
    * Same shape, but any single whitespace-free word may come before "purchased", e.g. "Player1
    * purchased Iron Sword." gives "Iron Sword".
    */
   private static final Pattern PURCHASE_OTHER = Pattern.compile("(?i)^\\S+\\s+purchased\\s+(.+?)\\s*[!.]?$");

   private NotificationHook() {
   }

   public static void ensureRegistered() {
      if (!registered) {
         registered = true;
         MinecraftForge.EVENT_BUS.register(new NotificationHook());
      }
   }

   @SubscribeEvent
   public void onClientTick(TickEvent.ClientTickEvent e) {
      // Acting only in the END phase makes the on-switch check and the expiry run once per tick
      // rather than twice.
      if (e.phase == TickEvent.Phase.END) {
         boolean now = Notifications.isOn();
         if (now && !lastEnabled) {
            NotificationManager.push("Opened", 5000L);
         }

         lastEnabled = now;
         // Expiry runs every tick, even while the module is off, so entries already queued still
         // disappear on time.
         NotificationManager.tick();
      }
   }

   @SubscribeEvent
   public void onRenderOverlay(RenderGameOverlayEvent.Post e) {
      // Filtering on ALL makes notifications draw once per frame, after the rest of the overlay.
      if (e.type == RenderGameOverlayEvent.ElementType.ALL) {
         NotificationManager.renderOverlay();
      }
   }

   /**
    * Highest priority lets this handler read the message before lower-priority handlers run.
    */
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public void onChat(ClientChatReceivedEvent e) {
      Notifications mod = Notifications.get();
      if (mod != null && mod.isEnabled()) {
         if (mod.shopNotifs.getValue()) {
            // type 2 is the action bar
            if (e.type != 2 || mod.listenActionbar.getValue()) {
               if (e.message == null) {
                  return;
               }

               String msg = e.message.func_150260_c();
               if (msg == null) {
                  return;
               }

               // Formatting codes are stripped before matching because a leading code would stop
               // the anchored patterns from matching.
               msg = stripSectionCodes(msg).trim();
               if (msg.isEmpty()) {
                  return;
               }

               // A null result means neither pattern matched, so ordinary chat produces no
               // notification.
               String item = extractPurchasedItem(msg);
               if (item == null) {
                  return;
               }

               item = item.trim();
               if (item.isEmpty()) {
                  return;
               }

               // Filters run before coloring, so a filtered item never reaches the manager;
               // ignoreBlocks also covers wool, so it hides wool even with ignoreWool off.
               if (mod.ignoreWool.getValue() && isWool(item)) {
                  return;
               }

               if (mod.ignoreBlocks.getValue() && isBlockCategory(item)) {
                  return;
               }

               boolean colorImportant = mod.colorImportant.getValue();
               // Both flags are false when colorImportant is off. Expensive wins over upgrade:
               // "Obsidian" is pushed red and never stacks, and "Reinforced Armor I" is blue and
               // may stack.
               boolean expensive = colorImportant && isExpensive(item);
               boolean upgrade = colorImportant && isUpgrade(item);
               if (expensive) {
                  NotificationManager.pushPurchase(item, 5000L, false, "§c");
                  return;
               }

               if (upgrade) {
                  NotificationManager.pushPurchase(item, 5000L, true, "§9");
                  return;
               }

               // Plain purchases get an empty color prefix and are allowed to stack.
               NotificationManager.pushPurchase(item, 5000L, true, "");
               return;
            }
         }
      }
   }

   private static String extractPurchasedItem(String msg) {
      Matcher m = PURCHASE_SELF.matcher(msg);
      if (m.find()) {
         return m.group(1);
      } else {
         m = PURCHASE_OTHER.matcher(msg);
         return m.find() ? m.group(1) : null;
      }
   }

   private static boolean isWool(String item) {
      String t = item.toLowerCase();
      return t.contains("wool");
   }

   /**
    * These are substring tests on the lowercased name. "obi" counts only as the whole name or
    * after a space, e.g. "Obi" or "16 Obi".
    */
   private static boolean isBlockCategory(String item) {
      String t = item.toLowerCase();
      if (t.contains("wool")) {
         return true;
      } else if (t.contains("wood")) {
         return true;
      } else if (t.contains("planks")) {
         return true;
      } else if (t.contains("ice")) {
         return true;
      } else if (!t.contains("end stone") && !t.contains("endstone")) {
         // This line is reached only when no end stone spelling was found; any obsidian form then
         // decides the result.
         return t.contains("obsidian") || t.equals("obi") || t.contains(" obi");
      } else {
         return true;
      }
   }

   /**
    * Obsidian, pearls, diamond swords and diamond armor pieces count as expensive, using the same
    * substring rules as the block check.
    */
   private static boolean isExpensive(String item) {
      String t = item.toLowerCase();
      if (!t.contains("obsidian") && !t.equals("obi") && !t.contains(" obi")) {
         if (!t.contains("ender pearl") && !t.contains("pearl")) {
            if (t.contains("diamond sword")) {
               return true;
            } else if (t.contains("diamond armor")) {
               return true;
            } else {
               return t.contains("diamond chestplate")
                     || t.contains("diamond leggings")
                     || t.contains("diamond boots")
                     || t.contains("diamond helmet");
            }
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * A name counts as an upgrade if it contains any listed phrase or the word "upgrade". For
    * example, "Sharpened Swords" matches because it contains both "sharp" and "swords".
    */
   private static boolean isUpgrade(String item) {
      String t = item.toLowerCase();
      if (t.contains("reinforced armor")) {
         return true;
      } else if (t.contains("sharp") && t.contains("swords")) {
         return true;
      } else if (t.contains("maniac miner") || t.contains("manic miner")) {
         return true;
      } else if (t.contains("heal pool")) {
         return true;
      } else if (t.contains("forge")) {
         return true;
      } else if (t.contains("trap")) {
         return true;
      } else if (t.contains("miner fatigue")) {
         return true;
      } else if (t.contains("blindness")) {
         return true;
      } else if (t.contains("alarm")) {
         return true;
      } else if (!t.contains("counter-offensive") && !t.contains("counter offensive")) {
         return t.contains("upgrade");
      } else {
         return true;
      }
   }

   /**
    * Drops each '§' together with the character after it, e.g. "§aHi" becomes "Hi". A lone
    * trailing '§' is also dropped, because i steps past the end and the loop exits.
    */
   private static String stripSectionCodes(String s) {
      StringBuilder out = new StringBuilder(s.length());
      int i = 0;

      while (i < s.length()) {
         char c = s.charAt(i);
         if (c == '§') {
            // skip the formatting code character that follows
            i++;
         } else {
            out.append(c);
         }

         i++;
      }

      return out.toString();
   }
}
