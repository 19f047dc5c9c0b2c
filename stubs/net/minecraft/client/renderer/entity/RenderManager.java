package net.minecraft.client.renderer.entity;

import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;

/** Stand-in for Minecraft 1.8.9's RenderManager (the host), with only the members this mod calls. */
public class RenderManager implements IAccessorRenderManager {
    public float field_78735_i;
    public float field_78732_j;
    /**
     * These are private in Minecraft, so read them only through the getters.
     */
    public double renderPosX;
    public double renderPosY;
    public double renderPosZ;

    public double getRenderPosX() {
        return renderPosX;
    }

    public double getRenderPosY() {
        return renderPosY;
    }

    public double getRenderPosZ() {
        return renderPosZ;
    }
}
