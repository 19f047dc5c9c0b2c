/*
 * A Mixin accessor that exposes a chest screen's upper and lower inventories, letting callers read
 * both inventories the screen displays.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.inventory.IInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiChest.class)
public interface IGuiChestAccessor {
    @Accessor("upperChestInventory")
    IInventory myau$getUpperChestInventory();

    @Accessor("lowerChestInventory")
    IInventory myau$getLowerChestInventory();
}
