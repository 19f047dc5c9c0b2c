package net.minecraft.network;

/** Stand-in for Minecraft 1.8.9's NetworkManager (the host), with only the members this mod calls. */
public class NetworkManager {
}
