package net.minecraft.potion;

/** Stand-in for Minecraft 1.8.9's Potion (the host), with only the members this mod calls. */
public class Potion {
    /**
     * Only ids 4 and 15 are filled here; Minecraft registers every vanilla potion.
     */
    public static final Potion[] field_76425_a = new Potion[32];
    public static final Potion field_76419_f = new Potion(4, "potion.digSlowDown");
    public static final Potion field_76440_q = new Potion(15, "potion.blindness");

    private final String name;

    public Potion(int id, String name) {
        this.name = name;
        field_76425_a[id] = this;
    }

    public String func_76393_a() {
        return this.name;
    }

    public static String func_76389_a(PotionEffect effect) {
        int seconds = effect.duration / 20;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }
}
