package net.minecraft.client.renderer.entity.layers;

/** Stand-in for Minecraft 1.8.9's LayerArmorBase (the host), with only the members this mod calls. */
public class LayerArmorBase {
}
