package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's ResourceLocation (the host), with only the members this mod calls. */
public class ResourceLocation {
    private final String domain;
    private final String path;

    /**
     * Unlike Minecraft, the domain is neither lowercased nor set to minecraft when empty.
     */
    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public ResourceLocation(String location) {
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.contains(":") ? location.substring(location.indexOf(':') + 1) : location);
    }

    public String func_110623_a() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.domain + ":" + this.path;
    }
}
