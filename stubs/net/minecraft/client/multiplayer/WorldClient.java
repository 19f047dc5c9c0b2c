package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

/** Stand-in for Minecraft 1.8.9's WorldClient (the host): the world the local player is in. */
public class WorldClient extends World {
}
