package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's EntityPlayerSP (the host), with only the members this mod calls. */
public class EntityPlayerSP extends AbstractClientPlayer {
    public NetHandlerPlayClient field_71174_a;

    public EntityPlayerSP(World world, GameProfile profile) {
        super(world, profile);
    }

    /**
     * Only prints to stdout here, while the game adds the message to the chat GUI.
     */
    public void func_145747_a(IChatComponent component) {
        System.out.println("[CHAT] " + component.func_150260_c());
    }
}
