/*
 * Plays a sound named by a resource domain and path through the client's sound handler. The call
 * silently does nothing while the handler is unavailable.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

public class SoundUtil {

    private static final Minecraft mc = Minecraft.func_71410_x();

    public static void playSound(String modid, String soundName) {
        SoundHandler soundHandler = mc.func_147118_V();
        if (soundHandler != null) {
            PositionedSoundRecord record = PositionedSoundRecord.func_147674_a(new ResourceLocation(modid, soundName), 1.0f);
            soundHandler.func_147682_a(record);
        }
    }
}
