package net.minecraft.client.particle;

/** Stand-in for Minecraft 1.8.9's EntityFX (the host), with only the members this mod calls. */
public class EntityFX {
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
}
