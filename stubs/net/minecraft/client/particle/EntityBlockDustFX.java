package net.minecraft.client.particle;

/** Stand-in for Minecraft 1.8.9's EntityBlockDustFX (the host), with only the members this mod calls. */
public class EntityBlockDustFX extends EntityFX {
}
