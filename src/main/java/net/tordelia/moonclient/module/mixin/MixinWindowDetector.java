/*
 * Runs at the start of every displayGuiScreen call to start or stop the visual sword block. A
 * container screen backed by a chest container notifies the VisualSwordBlock module if it is
 * enabled. Every other screen stops the block through VisualBlockUtil.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.ContainerChest;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.VisualSwordBlock;
import net.tordelia.moonclient.util.VisualBlockUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MixinWindowDetector {
    @Inject(method = "displayGuiScreen", at = @At("HEAD"))
    private void onOpenOrChangeWindow(GuiScreen guiScreen, CallbackInfo ci) {
        // A null screen fails the instanceof test, so closing a screen counts as not a chest.
        boolean isChest = guiScreen instanceof GuiContainer &&
                ((GuiContainer) guiScreen).field_147002_h instanceof ContainerChest;

        if (isChest) {
            VisualSwordBlock mod = Moon.moduleManager.getModule(VisualSwordBlock.class);
            if (mod != null && mod.isEnabled()) {
                mod.onOpenChest();
            }
        } else {
            VisualBlockUtil.stopVisualSwordBlock();
        }
    }
}
