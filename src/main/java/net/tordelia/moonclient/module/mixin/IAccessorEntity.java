/*
 * A client-only Mixin that exposes Entity's isInWeb flag and its getVectorForRotation method; with
 * no explicit names given, the targets are inferred from the get and call prefixes.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@SideOnly(Side.CLIENT)
@Mixin(Entity.class)
public interface IAccessorEntity {

    @Accessor
    boolean getIsInWeb();

    @Invoker
    Vec3 callGetVectorForRotation(float pitch, float yaw);

}
