/*
 * A Mixin invoker that lets other code call getFOVModifier on an EntityRenderer cast to this
 * interface.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.EntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(EntityRenderer.class)
public interface EntityRendererInvoker {
    @Invoker("getFOVModifier")
    float callGetFOVModifier(float partialTicks, boolean useFOVSetting);
}
