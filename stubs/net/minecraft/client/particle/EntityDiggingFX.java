package net.minecraft.client.particle;

/** Stand-in for Minecraft 1.8.9's EntityDiggingFX (the host), with only the members this mod calls. */
public class EntityDiggingFX extends EntityFX {
}
