package net.minecraftforge.client;

/** Stand-in for Forge's GuiIngameForge (the host), with only the members this mod calls. */
public class GuiIngameForge {
}
