package net.minecraft.client.model;

/** Stand-in for Minecraft 1.8.9's ModelBiped (the host), with only the members this mod calls. */
public class ModelBiped extends ModelBase {
    public ModelRenderer field_78116_c = new ModelRenderer();
    public ModelRenderer field_178720_f = new ModelRenderer();

    /**
     * Empty here, while Minecraft's version applies the right arm's rotation and position.
     */
    public void func_178718_a(float scale) {}
}
