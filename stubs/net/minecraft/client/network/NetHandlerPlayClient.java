package net.minecraft.client.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.Packet;

/** Stand-in for Minecraft 1.8.9's NetHandlerPlayClient (the host), with only the members this mod calls. */
public class NetHandlerPlayClient {
    private final Map<UUID, NetworkPlayerInfo> playerInfo = new LinkedHashMap<UUID, NetworkPlayerInfo>();

    public NetworkPlayerInfo func_175102_a(UUID id) {
        return playerInfo.get(id);
    }

    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfo.values();
    }

    /**
     * Drops the packet, while Minecraft sends it to the server.
     */
    public void func_147297_a(Packet<?> packet) {
    }
}
