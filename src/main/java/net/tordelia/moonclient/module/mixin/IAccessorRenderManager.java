/*
 * Mixin accessor that exposes RenderManager's three render position fields as getRenderPosX,
 * getRenderPosY and getRenderPosZ.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.entity.RenderManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderManager.class)
public interface IAccessorRenderManager {

    @Accessor
    double getRenderPosX();

    @Accessor
    double getRenderPosY();

    @Accessor
    double getRenderPosZ();
}
