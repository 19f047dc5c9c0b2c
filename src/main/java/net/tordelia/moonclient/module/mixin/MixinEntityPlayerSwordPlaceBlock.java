/*
 * Declares an empty client-side mixin on EntityPlayer at priority 9999; it adds no members or
 * injections.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;

@SideOnly(Side.CLIENT)
@Mixin(value = EntityPlayer.class, priority = 9999)
public class MixinEntityPlayerSwordPlaceBlock {
}
