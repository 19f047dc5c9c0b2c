package net.minecraft.scoreboard;

/** Stand-in for Minecraft 1.8.9's Score (the host), with only the members this mod calls. */
public class Score {
    private final String playerName;
    private int points;

    public Score(String playerName) {
        this.playerName = playerName;
    }

    /**
     * Always 0 here, since nothing in this stub sets the points.
     */
    public int func_96652_c() {
        return this.points;
    }

    public String func_96653_e() {
        return this.playerName;
    }
}
