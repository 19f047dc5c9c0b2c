package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft 1.8.9's ItemRenderer (the host), with only the members this mod calls. */
public class ItemRenderer {
    /**
     * Draws nothing here, unlike Minecraft.
     */
    public void func_178099_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType transform) {}
}
