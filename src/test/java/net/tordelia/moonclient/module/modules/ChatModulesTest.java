/*
 * Drives the chat modules through Main.receiveChat and captures what the game prints with
 * TestGame.output, where chat lines appear as "[CHAT] ..." text. ChatFix must drop the spam lines
 * it names and keep ordinary chat. Credit must print its credits and switch itself off.
 * PlayerNameHider must rewrite known player names. Modules live in the shared Moon.moduleManager
 * for the whole run, so each test turns its module back off in a finally.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.main.Main;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChatModulesTest {

    @BeforeClass
    public static void start() throws Exception {
        // Chat needs only a started game; tests that need a world call startInWorld themselves.
        TestGame.start();
    }

    @Test
    public void chatFixCancelsTheSpamLinesItNamesFromServerChat() throws Exception {
        ChatFix chatFix = Moon.moduleManager.getModule(ChatFix.class);
        chatFix.setEnabled(true);
        String out;
        try {
            // Two lines the module should cancel and one plain player line that must survive, so a
            // module that swallowed all chat would also fail.
            out = TestGame.output(() -> {
                Main.receiveChat("\u00a7aYou purchased Wool");
                Main.receiveChat("+25 tokens! (Win)");
                Main.receiveChat("Steve: gg");
            });
        } finally {
            chatFix.setEnabled(false);
        }
        // Passing out as the message prints the captured output when an assertion fails.
        assertFalse(out, out.contains("purchased Wool"));
        assertFalse(out, out.contains("tokens"));
        assertTrue(out, out.contains("[CHAT] Steve: gg"));
    }

    @Test
    public void creditPrintsItsLinesToChatAndTurnsItselfOff() throws Exception {
        TestGame.assumeDisplay(); // in the world each tick polls LWJGL's Keyboard and Mouse
        TestGame.startInWorld();
        Credit credit = Moon.moduleManager.getModule(Credit.class);
        // Enabling is the whole action; the assertions then expect the credits in chat and the
        // module already off, with no tick in between.
        String out = TestGame.output(() -> credit.setEnabled(true));
        assertTrue(out, out.contains("[CHAT] \u00a7f\u00a7lCredits"));
        assertTrue(out, out.contains("[CHAT] \u00a77- Created BadMoon"));
        assertFalse(credit.isEnabled());
    }

    @Test
    public void playerNameHiderReplacesOtherPlayersNamesInServerChat() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        // A shown name with a suffix after the player's name, as a guild tag: the suffix is no name.
        EntityPlayerSP steve = new EntityPlayerSP(mc.field_71441_e, new GameProfile(UUID.randomUUID(), "Steve")) {
            @Override
            public IChatComponent func_145748_c_() {
                return new ChatComponentText("Steve [GG]");
            }
        };
        // Steve is added here and removed in the finally; the assertion expects his line rewritten
        // even though his shown name carries the suffix.
        mc.field_71441_e.field_73010_i.add(steve);
        PlayerNameHider hider = Moon.moduleManager.getModule(PlayerNameHider.class);
        String out;
        try {
            hider.setEnabled(true);
            out = TestGame.output(() -> {
                // The trailing word Player must stay as it is: only the sender's name is expected
                // to change.
                Main.receiveChat("Steve: gg Player");
                // Alex is first learned from the tab list after a line with his name was seen.
                Main.receiveChat("Alex: hi");
                hider.replaceTabPlayerName(new NetworkPlayerInfo(new GameProfile(UUID.randomUUID(), "Alex")), "Alex");
                // Only this second Alex line, sent after the tab-list call, is expected to be
                // rewritten.
                Main.receiveChat("Alex: hi");
            });
        } finally {
            hider.setEnabled(false);
            mc.field_71441_e.field_73010_i.remove(steve);
        }
        // The replacement is a formatting code, a space and Moon, then a reset code before the
        // colon; the " [GG]" suffix does not appear.
        assertTrue(out, out.contains("[CHAT] \u00a76 Moon\u00a7r: gg Player"));
        assertTrue(out, out.contains("[CHAT] \u00a76 Moon\u00a7r: hi"));
    }
}
