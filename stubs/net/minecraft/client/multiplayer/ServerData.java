package net.minecraft.client.multiplayer;

/** Stand-in for Minecraft 1.8.9's ServerData (the host), with only the members this mod calls. */
public class ServerData {
    public String field_78845_b;
}
