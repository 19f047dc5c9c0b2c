package net.minecraft.scoreboard;

/** Stand-in for Minecraft 1.8.9's ScoreObjective (the host), with only the members this mod calls. */
public class ScoreObjective {
    private final String displayName;

    public ScoreObjective(String displayName) {
        this.displayName = displayName;
    }

    public String func_96678_d() {
        return this.displayName;
    }
}
