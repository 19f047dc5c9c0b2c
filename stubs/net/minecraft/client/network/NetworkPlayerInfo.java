package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's NetworkPlayerInfo (the host), with only the members this mod calls. */
public class NetworkPlayerInfo {
    private final GameProfile profile;

    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile func_178845_a() {
        return profile;
    }

    /**
     * Always 0 here, while Minecraft returns the player's measured latency.
     */
    public int func_178853_c() {
        return 0;
    }

    public IChatComponent func_178854_k() {
        return null;
    }

    public ScorePlayerTeam func_178850_i() {
        return null;
    }
}
