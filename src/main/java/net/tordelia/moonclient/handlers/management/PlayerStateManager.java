/*
 * Keeps two public flags that tell whether a digging or block-placement packet has passed through
 * handlePacket since the last C03PacketPlayer.
 */
package net.tordelia.moonclient.handlers.management;

import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;

public class PlayerStateManager {

    public boolean digging;
    public boolean placing;

    public void handlePacket(Packet<?> packet) {
        if (packet instanceof C07PacketPlayerDigging) {
            this.digging = true;
        }

        if (packet instanceof C08PacketPlayerBlockPlacement) {
            this.placing = true;
        }

        // Every C03PacketPlayer clears both flags, so each flag stays true only from its own
        // packet until the next C03PacketPlayer.
        if (packet instanceof C03PacketPlayer) {
            this.digging = false;
            this.placing = false;
        }
    }
}
