package net.minecraft.client.resources.model;

/** Stand-in for Minecraft 1.8.9's IBakedModel (the host), with only the members this mod calls. */
public interface IBakedModel {
}
