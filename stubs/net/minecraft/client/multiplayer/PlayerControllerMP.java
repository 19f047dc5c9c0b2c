package net.minecraft.client.multiplayer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft 1.8.9's PlayerControllerMP (the host), with only the members this mod calls. */
public class PlayerControllerMP {
    /**
     * Always returns null and sends nothing, while Minecraft performs the click and sends it to
     * the server.
     */
    public ItemStack func_78753_a(int windowId, int slotId, int mouseButton, int mode, EntityPlayer player) {
        return null;
    }
}
