/*
 * Lets a configurable mouse button swap the hovered container slot with a hotbar slot while
 * BugFixer's shouldFixGuiHotbarSideButtons is on. After each GuiContainer drawScreen it polls the
 * button through LWJGL Mouse and compares the result with the previous frame, so one press gives
 * one swap. Priority 9998 orders this mixin against others targeting GuiContainer.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.BugFixer;

import org.lwjgl.input.Mouse;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(value=Side.CLIENT)
@Mixin(value={GuiContainer.class}, priority=9998)
public abstract class MixinGuiContainerBugFixerMouse3HotbarSwap {
    @Shadow
    public Container field_147002_h;
    // Holds the button state from the previous drawScreen frame. A press over empty space still
    // sets it, so sliding onto a slot with the button held does not swap.
    private boolean myau$wasDown = false;

    @Shadow
    protected abstract Slot func_146975_c(int mouseX, int mouseY);

    private static BugFixer myau$getBugFixer() {
        if (Moon.moduleManager == null) {
            return null;
        }
        return (BugFixer)Moon.moduleManager.modules.get(BugFixer.class);
    }

    // Returns false for a negative index, for an index at or beyond Mouse.getButtonCount(), and
    // for anything Mouse throws, so a bad or unset button simply reads as up.
    private static boolean myau$isDownSafe(int button) {
        try {
            return button >= 0 && button < Mouse.getButtonCount() && Mouse.isButtonDown(button);
        }
        catch (Throwable t) {
            return false;
        }
    }

    @Inject(method={"drawScreen(IIF)V"}, at={@At(value="TAIL")})
    private void myau$bugFixer_mouseSwap(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        Slot hovered;
        BugFixer bugFixer = myau$getBugFixer();
        // Reset on each early return, so the first press after the feature comes back counts as a
        // new edge.
        if (bugFixer == null || !bugFixer.shouldFixGuiHotbarSideButtons()) {
            this.myau$wasDown = false;
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null || mc.field_71442_b == null) {
            this.myau$wasDown = false;
            return;
        }
        int button = bugFixer.getSwapButton();
        boolean down = MixinGuiContainerBugFixerMouse3HotbarSwap.myau$isDownSafe(button);
        // Swap the hovered slot with the hotbar slot on the press edge only.
        if (down && !this.myau$wasDown && (hovered = this.func_146975_c(mouseX, mouseY)) != null) {
            int hotbarIndex = bugFixer.getHotbarIndex();
            // Passes window id field_75152_c, the hovered slot's field_75222_d, hotbarIndex as the
            // button argument, and mode 2. A press and release inside one frame is never seen,
            // because the state is sampled once per draw.
            mc.field_71442_b.func_78753_a(this.field_147002_h.field_75152_c, hovered.field_75222_d, hotbarIndex, 2, mc.field_71439_g);
        }
        this.myau$wasDown = down;
    }
}
