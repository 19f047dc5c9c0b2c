package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft 1.8.9's TextureManager (the host), with only the members this mod calls. */
public class TextureManager {
    public void func_110577_a(ResourceLocation location) {}

    /**
     * Returns the bare name and registers nothing, while Minecraft gives a new numbered dynamic
     * location and loads the texture.
     */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        return new ResourceLocation(name);
    }
}
