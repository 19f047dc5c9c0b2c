/*
 * A client-only Mixin invoker that runs EntityRenderer's setupCameraTransform for a given partial
 * tick and pass; the target is inferred from the method name.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.renderer.EntityRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@SideOnly(Side.CLIENT)
@Mixin(EntityRenderer.class)
public interface IAccessorEntityRenderer {
    @Invoker
    void callSetupCameraTransform(float partialTicks, int pass);
}
