package net.minecraft.entity.ai.attributes;

/** Stand-in for Minecraft 1.8.9's IAttributeInstance (the host), with only the members this mod calls. */
public interface IAttributeInstance {
}
