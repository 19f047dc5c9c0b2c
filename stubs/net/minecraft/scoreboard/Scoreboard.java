package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.Collections;

/** Stand-in for Minecraft 1.8.9's Scoreboard (the host), with only the members this mod calls. */
public class Scoreboard {
    /**
     * Always null here, unlike Minecraft, which returns the objective shown in that slot.
     */
    public ScoreObjective func_96539_a(int slot) {
        return null;
    }

    public Score func_96529_a(String name, ScoreObjective objective) {
        return new Score(name);
    }

    /**
     * Always empty here.
     */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        return Collections.emptyList();
    }

    public ScorePlayerTeam func_96509_i(String name) {
        return null;
    }
}
