package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemModelMesher;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft 1.8.9's RenderItem (the host), with only the members this mod calls. */
public class RenderItem {
    private final ItemModelMesher itemModelMesher = new ItemModelMesher();

    public ItemModelMesher func_175037_a() {
        return itemModelMesher;
    }

    /**
     * Draws nothing here, unlike Minecraft.
     */
    public void func_180454_a(ItemStack stack, IBakedModel model) {}
}
