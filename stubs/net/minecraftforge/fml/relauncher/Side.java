package net.minecraftforge.fml.relauncher;

/** Stand-in for Forge's Side (the host), with only the members this mod calls. */
public enum Side {
    /**
     * Only CLIENT here; Forge also has SERVER.
     */
    CLIENT
}
