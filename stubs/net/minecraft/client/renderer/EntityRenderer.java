package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.8.9's EntityRenderer (the host), with only the members this mod calls. */
public class EntityRenderer {
}
