package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

/** Stand-in for Minecraft 1.8.9's C08PacketPlayerBlockPlacement (the host), with only the members this mod calls. */
public class C08PacketPlayerBlockPlacement implements Packet<Object> {
}
