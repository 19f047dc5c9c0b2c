package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;

/** Stand-in for Minecraft 1.8.9's RenderPlayer (the host), with only the members this mod calls. */
public class RenderPlayer extends RendererLivingEntity<AbstractClientPlayer> {
}
