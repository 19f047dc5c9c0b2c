package net.minecraft.potion;

/** Stand-in for Minecraft 1.8.9's PotionEffect (the host), with only the members this mod calls. */
public class PotionEffect {
    private final int potionID;
    final int duration;
    private final int amplifier;

    public PotionEffect(int potionID, int duration, int amplifier) {
        this.potionID = potionID;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int func_76456_a() {
        return this.potionID;
    }

    public int func_76458_c() {
        return this.amplifier;
    }
}
