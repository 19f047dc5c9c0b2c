package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft 1.8.9's ItemModelMesher (the host), with only the members this mod calls. */
public class ItemModelMesher {
    /**
     * Always null here, while Minecraft returns the item's model or else its missing model.
     */
    public IBakedModel func_178089_a(ItemStack stack) {
        return null;
    }
}
