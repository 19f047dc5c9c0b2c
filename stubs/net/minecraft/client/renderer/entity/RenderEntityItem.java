package net.minecraft.client.renderer.entity;

import net.minecraft.entity.item.EntityItem;

/** Stand-in for Minecraft 1.8.9's RenderEntityItem (the host), with only the members this mod calls. */
public class RenderEntityItem extends Render<EntityItem> {
}
