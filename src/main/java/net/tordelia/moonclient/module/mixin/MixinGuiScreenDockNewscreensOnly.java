/*
 * Draws a dock overlay on top of screens from the client's newscreens package and lets the overlay
 * take mouse clicks before the screen does. Both injections go through moon$allowDock, so drawing
 * and click handling apply to the same set of screens, and ClickGui is rejected before the package
 * check.
 */
package net.tordelia.moonclient.module.mixin;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.gui.dock.DockOverlay;
import net.tordelia.moonclient.gui.ui.ClickGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiScreen.class)
public abstract class MixinGuiScreenDockNewscreensOnly {

    /**
     * Matches on the runtime class's full name prefix, so a subclass declared in another package
     * does not qualify even if it extends a newscreens class.
     */
    private static boolean moon$allowDock(GuiScreen s) {
        if (s instanceof ClickGui) return false;
        return s.getClass().getName().startsWith("net.tordelia.moonclient.gui.newscreens.");
    }

    /**
     * TAIL places the dock after everything the screen drew, so it ends up on top.
     */
    @Inject(method = "drawScreen", at = @At("TAIL"))
    private void moon$dock_drawTail(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        GuiScreen self = (GuiScreen) (Object) this;
        if (!moon$allowDock(self)) return;
        DockOverlay.get().drawOnTop(self.field_146294_l, self.field_146295_m, mouseX, mouseY);
    }

    /**
     * HEAD lets the dock see the click first; when handleClick returns true the original method is
     * cancelled and the screen never receives that click.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void moon$dock_mouseClickedHead(int mouseX, int mouseY, int mouseButton, CallbackInfo ci) throws IOException {
        GuiScreen self = (GuiScreen) (Object) this;
        if (!moon$allowDock(self)) return;

        if (DockOverlay.get().handleClick(self.field_146294_l, self.field_146295_m, mouseX, mouseY, mouseButton)) {
            ci.cancel();
        }
    }
}
