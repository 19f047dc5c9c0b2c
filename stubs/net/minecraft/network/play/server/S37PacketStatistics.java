package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

/** Stand-in for Minecraft 1.8.9's S37PacketStatistics (the host), with only the members this mod calls. */
public class S37PacketStatistics implements Packet<Object> {
}
