package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

/** Stand-in for Minecraft 1.8.9's C16PacketClientStatus (the host), with only the members this mod calls. */
public class C16PacketClientStatus implements Packet<Object> {
    private final EnumState status;

    public C16PacketClientStatus(EnumState status) {
        this.status = status;
    }

    public enum EnumState {
        REQUEST_STATS
    }
}
