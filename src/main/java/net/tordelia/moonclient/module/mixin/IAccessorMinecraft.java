/*
 * Mixin accessor that gives the mod read access to Minecraft's logger field.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface IAccessorMinecraft {

    @Accessor
    Logger getLogger();
}
