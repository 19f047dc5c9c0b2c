/*
 * Client-only Mixin accessors that read and overwrite the player's item-in-use stack and its
 * remaining use count; the field names are inferred from the getter and setter names.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@SideOnly(Side.CLIENT)
@Mixin(EntityPlayer.class)
public interface IAccessorEntityPlayer {
    @Accessor
    ItemStack getItemInUse();

    @Accessor
    void setItemInUse(ItemStack item);

    @Accessor
    int getItemInUseCount();

    @Accessor
    void setItemInUseCount(int count);
}
