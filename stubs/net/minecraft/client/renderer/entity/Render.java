package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

/** Stand-in for Minecraft 1.8.9's Render (the host), with only the members this mod calls. */
public class Render<T extends Entity> {
}
