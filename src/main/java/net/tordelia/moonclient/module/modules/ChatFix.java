/*
 * Holds on/off switches for kinds of server chat messages to filter, and makes sure the global
 * ChatFixHook is registered as soon as the module is built, whether or not it is enabled. The
 * static get and isOn give other code a null-safe way to find this module through the module
 * manager and check that it is on.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.util.chatfix.ChatFixHook;

public class ChatFix extends Module {
    public final DescProperty desc = new DescProperty(
            "desc",
            "&7Hides common spammy server messages in chat. Toggle the options below to choose what gets filtered."
    );

    /**
     * Every switch below defaults to true.
     */
    public final BooleanProperty hidePurchases = new BooleanProperty("hide-purchases", true);
    public final BooleanProperty hideNoMoney = new BooleanProperty("hide-no-money", true);
    public final BooleanProperty hideSprayCooldown = new BooleanProperty("hide-spray-cooldown", true);
    public final BooleanProperty hideTokensMessage = new BooleanProperty("hide-tokens", true);
    public final BooleanProperty hideBedwarsXpMessage = new BooleanProperty("hide-bedwars-xp", true);

    public final BooleanProperty hideFriendLeft = new BooleanProperty("hide-friend-left", true);
    public final BooleanProperty hideFriendJoined = new BooleanProperty("hide-friend-joined", true);

    public final BooleanProperty hideTipSummary = new BooleanProperty("hide-tip-summary", true);
    public final BooleanProperty hideRespawnCount = new BooleanProperty("RespawnCount", true);
    public final BooleanProperty hideCrossTeamWarning = new BooleanProperty("CrossTeamWarning", true);
    public final BooleanProperty hideHypixelXP = new BooleanProperty("HypixelXP", true);
    public final BooleanProperty hideGameStarts = new BooleanProperty("GameStarts", true);
    public final BooleanProperty hideChestDeposit = new BooleanProperty("ChestDeposit", true);
    public final BooleanProperty hideRejoinWarning = new BooleanProperty("RejoinWarning", true);

    public ChatFix() {
        super("ChatFix", false);
        // Register the global chat filter hook.
        ChatFixHook.ensureRegistered();
    }

    // Looks up the registered instance from the module manager
    public static ChatFix get() {
        // Returns null while Moon.moduleManager is not set or when no module is stored under this
        // class key.
        return Moon.moduleManager == null ? null : (ChatFix) Moon.moduleManager.modules.get(ChatFix.class);
    }

    public static boolean isOn() {
        ChatFix m = get();
        // False when the lookup yields nothing, so callers need no null check of their own.
        return m != null && m.isEnabled();
    }
}
