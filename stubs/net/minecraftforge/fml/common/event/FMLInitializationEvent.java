package net.minecraftforge.fml.common.event;

/** Stand-in for Forge's FMLInitializationEvent (the host), with only the members this mod calls. */
public class FMLInitializationEvent {
}
