package net.minecraft.client.resources;

/** Stand-in for Minecraft 1.8.9's DefaultPlayerSkin (the host), with only the members this mod calls. */
public class DefaultPlayerSkin {
}
