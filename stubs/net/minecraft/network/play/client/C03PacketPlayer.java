package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

/** Stand-in for Minecraft 1.8.9's C03PacketPlayer (the host), with only the members this mod calls. */
public class C03PacketPlayer implements Packet<Object> {
}
