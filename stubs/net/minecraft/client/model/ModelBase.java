package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** Stand-in for Minecraft 1.8.9's ModelBase (the host), with only the members this mod calls. */
public class ModelBase {
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {}
}
