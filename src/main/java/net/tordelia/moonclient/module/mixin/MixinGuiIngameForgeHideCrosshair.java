/*
 * Cancels GuiIngameForge.renderCrosshairs under the same rule MixinGuiIngameCrosshairControl
 * applies to showCrosshair: hide when CustomScreen hides vanilla, or when Options hides the
 * crosshair while field_74320_O is non-zero.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.CustomScreen;
import net.tordelia.moonclient.module.modules.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(value=Side.CLIENT)
@Mixin(value={GuiIngameForge.class}, priority=9998)
public abstract class MixinGuiIngameForgeHideCrosshair {
    // Returns false until Moon.moduleManager exists; a missing module or Minecraft instance also
    // counts as not hiding.
    private boolean moonclient$shouldHideCrosshair() {
        if (Moon.moduleManager == null) {
            return false;
        }
        CustomScreen custom = (CustomScreen)Moon.moduleManager.modules.get(CustomScreen.class);
        if (custom != null && custom.shouldHideVanilla()) {
            return true;
        }
        Options options = (Options)Moon.moduleManager.modules.get(Options.class);
        Minecraft mc = Minecraft.func_71410_x();
        return options != null && options.shouldHideThirdPersonCrosshair() && mc != null && mc.field_71474_y != null && mc.field_71474_y.field_74320_O != 0;
    }

    // remap=false because renderCrosshairs is a Forge method looked up by this exact name, not
    // through Minecraft's mappings. Cancelling at HEAD skips the whole draw.
    @Inject(method={"renderCrosshairs"}, at={@At(value="HEAD")}, cancellable=true, remap=false)
    private void moonclient$hideCrosshair(CallbackInfo ci) {
        if (this.moonclient$shouldHideCrosshair()) {
            ci.cancel();
        }
    }
}
