package net.minecraft.client.renderer.block.model;

/** Stand-in for Minecraft 1.8.9's ItemCameraTransforms (the host), with only the members this mod calls. */
public class ItemCameraTransforms {
    public enum TransformType {
        THIRD_PERSON
    }
}
