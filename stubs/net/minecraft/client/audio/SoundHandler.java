package net.minecraft.client.audio;

/** Stand-in for Minecraft 1.8.9's SoundHandler (the host), with only the members this mod calls. */
public class SoundHandler {
    /**
     * Plays nothing here.
     */
    public void func_147682_a(PositionedSoundRecord sound) {
    }
}
