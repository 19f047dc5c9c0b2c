package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

/** Stand-in for Minecraft 1.8.9's DynamicTexture (the host), with only the members this mod calls. */
public class DynamicTexture {
    private final int width;
    private final int height;

    public DynamicTexture(BufferedImage image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    /**
     * Empty here, while Minecraft uploads the pixel data to its GL texture.
     */
    public void func_110564_a() {}
}
