package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft 1.8.9's IResourceManager (the host), with only the members this mod calls. */
public interface IResourceManager {
    IResource func_110536_a(ResourceLocation location) throws IOException;
}
