/*
 * Keeps NickHider and VanillaNameTag from being on together by checking NickHider's enabled state
 * once per client tick. Only a change since the previous check acts: NickHider turning on switches
 * VanillaNameTag off, and NickHider turning off switches it back on. Between changes the user can
 * toggle VanillaNameTag freely.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.NickHider;
import net.tordelia.moonclient.module.modules.VanillaNameTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(value = Minecraft.class, priority = 9999)
public abstract class MixinMinecraftNameTagExclusive {

    /**
     * Starting false means a NickHider already on at the first completed check counts as a change
     * and turns VanillaNameTag off.
     */
    private static boolean lastCustomState = false;

    @Inject(method = "runTick", at = @At("HEAD"))
    private void myau$nametagMutualExclusion_runTick(CallbackInfo ci) {
        if (Moon.moduleManager == null) return;

        Module customModule = Moon.moduleManager.modules.get(NickHider.class);
        Module vanillaModule = Moon.moduleManager.modules.get(VanillaNameTag.class);

        // The instanceof tests reject both a missing entry and a wrong type; either way the tick
        // is skipped and lastCustomState keeps its value.
        if (!(customModule instanceof NickHider)) return;
        if (!(vanillaModule instanceof VanillaNameTag)) return;

        NickHider custom = (NickHider) customModule;
        VanillaNameTag vanilla = (VanillaNameTag) vanillaModule;

        boolean currentCustomState = custom.isEnabled();

        if (currentCustomState != lastCustomState) {
            if (currentCustomState) {
                if (vanilla.isEnabled()) {
                    vanilla.setEnabled(false);
                }
            } else {
                if (!vanilla.isEnabled()) {
                    vanilla.setEnabled(true);
                }
            }

            // Updated only on a change, so each transition switches VanillaNameTag once rather
            // than on every tick.
            lastCustomState = currentCustomState;
        }
    }
}
