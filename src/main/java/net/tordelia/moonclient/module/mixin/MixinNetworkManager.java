/*
 * Taps both directions of NetworkManager traffic without altering or cancelling anything. Each
 * inbound packet is handed to the Ping module at the head of channelRead0, and each outbound one
 * goes to Moon.playerStateManager at the head of sendPacket. Both hooks return early while their
 * target does not yet exist.
 */
package net.tordelia.moonclient.module.mixin;

import io.netty.channel.ChannelHandlerContext;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.Ping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NetworkManager.class)
public class MixinNetworkManager {

    /**
     * remap = false because channelRead0 is Netty's method name, so there is no game mapping for
     * it.
     */
    @Inject(method = "channelRead0", at = @At("HEAD"), remap = false)
    private void moon_onPacketReceive(ChannelHandlerContext context, Packet<?> packet, CallbackInfo ci) {
        if (Moon.moduleManager == null) return;

        // There is no isEnabled check, so Ping receives packets even while disabled and
        // handlePacket decides what to do with them.
        Ping ping = (Ping) Moon.moduleManager.modules.get(Ping.class);
        if (ping == null) return;

        ping.handlePacket(packet);
    }

    /**
     * Runs at HEAD for every outbound packet and never cancels, so the digging and placing flags
     * follow the packets the client sends.
     */
    @Inject(method = {"sendPacket(Lnet/minecraft/network/Packet;)V", "func_179290_a(Lnet/minecraft/network/Packet;)V"}, at = @At("HEAD"))
    private void moon_onPacketSend(Packet<?> packet, CallbackInfo ci) {
        if (Moon.playerStateManager == null) return;

        Moon.playerStateManager.handlePacket(packet);
    }
}
