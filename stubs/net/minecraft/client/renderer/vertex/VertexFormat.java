package net.minecraft.client.renderer.vertex;

/** Stand-in for Minecraft 1.8.9's VertexFormat (the host), with only the members this mod calls. */
public class VertexFormat {
}
