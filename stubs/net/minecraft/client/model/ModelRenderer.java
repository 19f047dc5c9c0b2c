package net.minecraft.client.model;

/** Stand-in for Minecraft 1.8.9's ModelRenderer (the host), with only the members this mod calls. */
public class ModelRenderer {
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
}
