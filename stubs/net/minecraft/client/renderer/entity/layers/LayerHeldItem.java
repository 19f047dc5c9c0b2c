package net.minecraft.client.renderer.entity.layers;

/** Stand-in for Minecraft 1.8.9's LayerHeldItem (the host), with only the members this mod calls. */
public class LayerHeldItem {
}
