package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft 1.8.9's PositionedSoundRecord (the host), with only the members this mod calls. */
public class PositionedSoundRecord {
    /**
     * Both arguments are ignored here, while the game's record keeps the sound and pitch.
     */
    public static PositionedSoundRecord func_147674_a(ResourceLocation sound, float pitch) {
        return new PositionedSoundRecord();
    }
}
