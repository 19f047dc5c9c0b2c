package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.EntityLivingBase;

/** Stand-in for Minecraft 1.8.9's RendererLivingEntity (the host), with only the members this mod calls. */
public class RendererLivingEntity<T extends EntityLivingBase> extends Render<T> {
    protected ModelBase field_77045_g;

    public ModelBase func_177087_b() {
        return field_77045_g;
    }
}
