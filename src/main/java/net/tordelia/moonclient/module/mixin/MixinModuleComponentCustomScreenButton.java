/*
 * Adds a small "S" label to expanded ModuleComponent rows whose module is a CustomScreen, and
 * turns a left click inside its 10-pixel box into CustomScreen.openScreen(). The draw hook runs at
 * the head of draw and the click hook at the head of mouseDown. The click hook cancels mouseDown
 * only when the box is hit, so every other click reaches the component unchanged. drawSingleButton
 * and clickSingleButton repeat the same geometry, so a change to one must be copied to the other.
 */
package net.tordelia.moonclient.module.mixin;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.ui.components.CategoryComponent;
import net.tordelia.moonclient.gui.ui.components.ModuleComponent;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.CustomScreen;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModuleComponent.class, remap = false)
public class MixinModuleComponentCustomScreenButton {

    @Shadow
    public Module mod;

    @Shadow
    public CategoryComponent category;

    @Shadow
    public int offsetY;

    @Shadow
    public boolean panelExpand;

    @Inject(method = "draw(Ljava/util/concurrent/atomic/AtomicInteger;)V", at = @At("HEAD"))
    private void myau$drawCustomScreen(AtomicInteger offset, CallbackInfo ci) {
        // A collapsed panel gets no label.
        if (!this.panelExpand) return;

        if (!(this.mod instanceof CustomScreen)) return;

        drawSingleButton(offset, "S");
    }

    @Inject(method = "mouseDown(III)V", at = @At("HEAD"), cancellable = true)
    private void myau$clickCustomScreen(int mx, int my, int button, CallbackInfo ci) {
        // Only button 0 is handled; other buttons pass straight through to mouseDown.
        if (button != 0) return;
        if (!this.panelExpand) return;

        if (!(this.mod instanceof CustomScreen)) return;

        if (clickSingleButton(mx, my)) {
            ((CustomScreen)this.mod).openScreen();
            ci.cancel();
        }
    }

    /**
     * The box's left edge works out to category X + width − 16 and its top to category Y + offsetY
     * + 17; for example, X 100, width 120, Y 50 and offsetY 30 put it at (204, 97).
     */
    private void drawSingleButton(AtomicInteger offset, String txt) {
        int x = this.category.getX() + 4;
        int y = this.category.getY() + this.offsetY + 16;
        int w = this.category.getWidth() - 8;

        int size = 10;
        int px = x + w - size - 2;
        int py = y + 1;

        GL11.glPushMatrix();
        // The half scale is undone by doubling the coordinates, so the text lands at (px + 3, py +
        // 2) in unscaled space; push and pop keep the scale from leaking into later drawing.
        GL11.glScaled(0.5, 0.5, 0.5);
        Minecraft.func_71410_x().field_71466_p.func_175063_a(txt, (px + 3) * 2.0F, (py + 2) * 2.0F, -1);
        GL11.glPopMatrix();

        // Advances the AtomicInteger that draw received, so draw sees it one higher after this
        // hook returns.
        offset.incrementAndGet();
    }

    private boolean clickSingleButton(int mx, int my) {
        int x = this.category.getX() + 4;
        int y = this.category.getY() + this.offsetY + 16;
        int w = this.category.getWidth() - 8;

        int size = 10;
        int px = x + w - size - 2;
        int py = y + 1;

        // Every edge is inclusive, so the box accepts 11 positions per axis, for example x 204
        // through 214.
        return mx >= px && mx <= px + size && my >= py && my <= py + size;
    }
}
