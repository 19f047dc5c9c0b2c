/*
 * Hides chosen server chat lines on the client. ensureRegistered puts a single instance on the
 * Forge event bus. From then on, onChat takes every received chat event and reads the ChatFix
 * module's toggles. It reduces the message to plain trimmed text and tests it against each pattern
 * whose toggle is on. The first match cancels the event so the line is not shown.
 */
package net.tordelia.moonclient.util.chatfix;

import java.util.regex.Pattern;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.tordelia.moonclient.module.modules.ChatFix;

public final class ChatFixHook {

    /**
     * Guards against registering a second listener, which would run every check twice.
     */
    private static boolean registered = false;

    /**
     * Every pattern is case-insensitive and anchored at both ends. Each one is applied only to
     * text with its section-sign codes removed and its outer whitespace trimmed.
     */
    private static final Pattern PURCHASE_SELF =
            Pattern.compile("(?i)^you\\s+purchased\\s+(.+?)\\s*[!.]?$");

    /**
     * Any single space-free word before "purchased" matches, so this also covers "you purchased".
     */
    private static final Pattern PURCHASE_OTHER =
            Pattern.compile("(?i)^\\S+\\s+purchased\\s+(.+?)\\s*[!.]?$");

    private static final Pattern NOT_ENOUGH =
            Pattern.compile("(?i)^you\\s+don'?t\\s+have\\s+enough\\s+.+$");

    private static final Pattern SPRAY_COOLDOWN =
            Pattern.compile("(?i)^you\\s+must\\s+wait\\s+\\d+\\s+seconds?\\s+between\\s+spray\\s+uses\\s*!?$");

    private static final Pattern TOKENS =
            Pattern.compile("(?i)^\\+\\s*\\d+\\s+tokens\\b.*$");

    private static final Pattern BEDWARS_XP =
            Pattern.compile("(?i)^\\+\\s*\\d+\\s+bed\\s*wars\\s+xp\\b.*$");

    private static final Pattern FRIEND_LEFT =
            Pattern.compile("(?i)^friend\\s*>\\s*.+\\s+left\\.?$");

    private static final Pattern FRIEND_JOINED =
            Pattern.compile("(?i)^friend\\s*>\\s*.+\\s+joined\\.?$");

    private static final Pattern TIP_SUMMARY =
            Pattern.compile("(?i)^you\\s+tipped\\s+\\d+\\s+players\\s+in\\s+\\d+\\s+different\\s+games\\s*!?$");

    /**
     * The number may be wrapped in straight or curly quotes and may be any text. The line must end
     * in "second!" or "seconds!".
     */
    private static final Pattern RESPAWN_COUNT =
            Pattern.compile("(?i)^you\\s+will\\s+respawn\\s+in\\s+[\"“”']?\\s*.+?\\s*[\"“”']?\\s+second(s)?!$");

    private static final Pattern CROSS_TEAM_WARNING =
            Pattern.compile("(?i)^cross-teaming\\s+is\\s+not\\s+allowed!\\s+report\\s+cross-teamers\\s+using\\s+/report\\.?$");

    private static final Pattern HYPIXEL_XP =
            Pattern.compile("(?i)^you\\s+received\\s+[\"“”']?\\s*.+?\\s*[\"“”']?\\s+hypixel\\s+experience\\b.*$");

    private static final Pattern GAME_STARTS =
            Pattern.compile("(?i)^the\\s+game\\s+starts\\s+in\\s+[\"“”']?\\s*.+?\\s*[\"“”']?\\s+second(s)?!$");

    /**
     * Matches any line whose first word is "deposited", whatever follows.
     */
    private static final Pattern CHEST_DEPOSIT =
            Pattern.compile("(?i)^deposited\\b.*$");

    private static final Pattern REJOIN_WARNING =
            Pattern.compile("(?i)^if\\s+you\\s+get\\s+disconnected\\s+use\\s+/rejoin\\s+to\\s+join\\s+back\\s+in\\s+the\\s+game\\.?$");

    private ChatFixHook() {
    }

    /**
     * Later calls return at once. The flag is set before registration.
     */
    public static void ensureRegistered() {
        if (registered)
            return;

        registered = true;
        MinecraftForge.EVENT_BUS.register(new ChatFixHook());
    }

    /**
     * LOWEST priority makes this run after other listeners, so it can skip events they already
     * cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onChat(ClientChatReceivedEvent e) {
        if (e.isCanceled()) return;
        // Both the module switch and the live instance are needed, because the individual toggles
        // are read from the instance.
        if (!ChatFix.isOn()) return;

        final ChatFix mod = ChatFix.get();
        if (mod == null)
            return;

        if (e.message == null)
            return;

        String msg = e.message.func_150260_c();
        if (msg == null)
            return;

        // Codes are stripped before trimming. Otherwise a leading code such as "§6+25 tokens!"
        // would stop the anchored patterns from matching; after stripping, it becomes "+25
        // tokens!" and TOKENS matches.
        msg = stripSectionCodes(msg).trim();
        if (msg.isEmpty())
            return;

        // Each rule is checked only when its toggle is on. The first hit cancels the event and
        // returns, so later patterns are not tested.
        if (mod.hidePurchases.getValue()
                && (PURCHASE_SELF.matcher(msg).find()
                || PURCHASE_OTHER.matcher(msg).find())) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideNoMoney.getValue()
                && NOT_ENOUGH.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideSprayCooldown.getValue()
                && SPRAY_COOLDOWN.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideTokensMessage.getValue()
                && TOKENS.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideBedwarsXpMessage.getValue()
                && BEDWARS_XP.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideFriendLeft.getValue()
                && FRIEND_LEFT.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideFriendJoined.getValue()
                && FRIEND_JOINED.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideTipSummary.getValue()
                && TIP_SUMMARY.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideRespawnCount.getValue()
                && RESPAWN_COUNT.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideCrossTeamWarning.getValue()
                && CROSS_TEAM_WARNING.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideHypixelXP.getValue()
                && HYPIXEL_XP.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideGameStarts.getValue()
                && GAME_STARTS.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideChestDeposit.getValue()
                && CHEST_DEPOSIT.matcher(msg).find()) {
            e.setCanceled(true);
            return;
        }

        if (mod.hideRejoinWarning.getValue()
                && REJOIN_WARNING.matcher(msg).find()) {
            e.setCanceled(true);
        }
    }

    /**
     * Removes each section sign and the one character after it. For example, "§aHi§r" becomes
     * "Hi". A trailing lone "§" is dropped and the loop then ends.
     */
    private static String stripSectionCodes(String s) {
        final StringBuilder out = new StringBuilder(s.length());

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // drop the section sign together with the formatting code after it
            if (c == '§') {
                i++;
                continue;
            }

            out.append(c);
        }

        return out.toString();
    }
}
