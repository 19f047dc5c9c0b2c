package net.minecraft.scoreboard;

/** Stand-in for Minecraft 1.8.9's ScorePlayerTeam (the host), with only the members this mod calls. */
public class ScorePlayerTeam extends Team {
    /**
     * Ignores the team here; Minecraft wraps the name in a non-null team's prefix and suffix.
     */
    public static String func_96667_a(Team team, String name) {
        return name;
    }
}
