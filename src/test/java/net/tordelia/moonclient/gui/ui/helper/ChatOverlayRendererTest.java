/*
 * Checks what the chat overlay draws after chat lines arrive in a running world: with ChatView set
 * to the party channel, only party lines are drawn, and the local player's name in a line is
 * restyled. Lines are fed through Main.receiveChat, and a tick renders them so the font's list of
 * drawn strings can be searched.
 */
package net.tordelia.moonclient.gui.ui.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.modules.ChatBackgroundOpacity;
import net.tordelia.moonclient.module.modules.ChatView;
import org.junit.Test;

/** Module "Chat" draws the chat itself (RenderGameOverlayEvent.Chat) through ChatView's channel filter. */
public class ChatOverlayRendererTest {

    @Test
    public void chatViewKeepsOnlyTheChosenChannel() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        // The test depends on ChatBackgroundOpacity being on from the start, since it is never
        // enabled here.
        assertTrue(Moon.moduleManager.getModule(ChatBackgroundOpacity.class).isEnabled());
        ChatView view = Moon.moduleManager.getModule(ChatView.class);
        // The channel is chosen before the module is enabled, and finally undoes both in the
        // reverse order.
        view.viewParty.setValue(true);
        view.setEnabled(true);
        try {
            Main.receiveChat("Party > Steve: gg");
            Main.receiveChat("Steve: hello all");
            TestGame.tick(1);
            List<String> drawn = mc.field_71466_p.drawn;
            assertTrue(drawn.toString(), drawn.contains("Party > Steve: gg"));
            assertFalse(drawn.toString(), drawn.contains("Steve: hello all"));
        } finally {
            view.setEnabled(false);
            view.viewParty.setValue(false);
        }
    }

    @Test
    public void theLocalPlayersNameIsHighlightedOverItsOwnColourWhichTheRestOfTheLineKeeps() throws Exception {
        Minecraft mc = TestGame.startInWorld();
        Main.receiveChat("\u00a77<\u00a7cPlayer hi");
        TestGame.tick(1);
        List<String> drawn = mc.field_71466_p.drawn;
        // White and underline codes are inserted before the name, followed after it by a reset and
        // then the red code that preceded the name, so the text after it, " hi", stays red.
        assertTrue(drawn.toString(), drawn.contains("\u00a77<\u00a7c\u00a7f\u00a7nPlayer\u00a7r\u00a7c hi"));
    }
}
