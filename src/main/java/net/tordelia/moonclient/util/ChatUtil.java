/*
 * Sends chat components to the local player's own chat, with sendFormatted passing text through
 * ChatColors.formatColor first.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.tordelia.moonclient.misc.enums.ChatColors;

public class ChatUtil {
    private static final Minecraft mc = Minecraft.func_71410_x();

    public static void send(IChatComponent component) {
        // Messages sent while field_71439_g is null are dropped without notice.
        if (mc.field_71439_g != null) {
            mc.field_71439_g.func_145747_a(component);
        }
    }

    public static void sendFormatted(String text) {
        send(new ChatComponentText(ChatColors.formatColor(text)));
    }
}
