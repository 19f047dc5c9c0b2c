/*
 * Makes GuiIngame.showCrosshair return false when CustomScreen.shouldHideVanilla() is true, or
 * when Options.shouldHideThirdPersonCrosshair() is true and field_74320_O is non-zero. Otherwise
 * vanilla's result stands. MixinGuiIngameForgeHideCrosshair applies the same rule to
 * GuiIngameForge, so keep the two in step.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiIngame;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.CustomScreen;
import net.tordelia.moonclient.module.modules.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SideOnly(value=Side.CLIENT)
@Mixin(value={GuiIngame.class}, priority=9998)
public abstract class MixinGuiIngameCrosshairControl {
    @Inject(method={"showCrosshair"}, at={@At(value="HEAD")}, cancellable=true)
    private void moonclient$showCrosshair(CallbackInfoReturnable<Boolean> cir) {
        if (Moon.moduleManager == null) {
            return;
        }
        boolean hide = false;
        CustomScreen custom = (CustomScreen)Moon.moduleManager.modules.get(CustomScreen.class);
        if (custom != null && custom.shouldHideVanilla()) {
            hide = true;
        }
        Options options = (Options)Moon.moduleManager.modules.get(Options.class);
        Minecraft mc = Minecraft.func_71410_x();
        // The Options check runs only when CustomScreen has not already chosen to hide, and any
        // null in the chain means the crosshair is shown.
        if (!hide && options != null && options.shouldHideThirdPersonCrosshair() && mc != null && mc.field_71474_y != null && mc.field_71474_y.field_74320_O != 0) {
            hide = true;
        }
        if (hide) {
            // setReturnValue supplies false as showCrosshair's result and skips the vanilla body.
            cir.setReturnValue(false);
            cir.cancel();
        }
    }
}
