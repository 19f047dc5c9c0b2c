package net.minecraft.client.resources;

import java.io.InputStream;

/** Stand-in for Minecraft 1.8.9's IResource (the host), with only the members this mod calls. */
public interface IResource {
    InputStream func_110527_b();
}
