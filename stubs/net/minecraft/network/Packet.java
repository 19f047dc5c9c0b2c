package net.minecraft.network;

/** Stand-in for Minecraft 1.8.9's Packet (the host), with only the members this mod calls. */
public interface Packet<T> {
}
