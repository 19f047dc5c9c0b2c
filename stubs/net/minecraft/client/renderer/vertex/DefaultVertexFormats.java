package net.minecraft.client.renderer.vertex;

/** Stand-in for Minecraft 1.8.9's DefaultVertexFormats (the host), with only the members this mod calls. */
public class DefaultVertexFormats {
    /**
     * These formats hold no elements, unlike Minecraft's, which list their vertex elements.
     */
    public static final VertexFormat field_181705_e = new VertexFormat();
    public static final VertexFormat field_181706_f = new VertexFormat();
    public static final VertexFormat field_181707_g = new VertexFormat();
}
