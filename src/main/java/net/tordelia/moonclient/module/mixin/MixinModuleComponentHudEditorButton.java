/*
 * Adds an "H" label to expanded ModuleComponent rows whose module implements HudRenderable, and
 * opens a new GuiHudEditor when a left click lands in its box. It hooks the heads of draw and
 * mouseDown the same way the CustomScreen button does, using the same box position at the right
 * end of the row. It cancels mouseDown only on a hit, so the component's own click handling runs
 * otherwise. drawButton and isClicked compute the box separately and must agree.
 */
package net.tordelia.moonclient.module.mixin;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.gui.ui.components.CategoryComponent;
import net.tordelia.moonclient.gui.ui.components.ModuleComponent;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModuleComponent.class, remap = false)
public class MixinModuleComponentHudEditorButton {

    @Shadow
    public Module mod;

    @Shadow
    public CategoryComponent category;

    @Shadow
    public int offsetY;

    @Shadow
    public boolean panelExpand;

    @Inject(method = "draw(Ljava/util/concurrent/atomic/AtomicInteger;)V", at = @At("HEAD"))
    private void myau$drawHudEditorButton(AtomicInteger offset, CallbackInfo ci) {
        if (!this.panelExpand) return;

        // Modules that do not implement HudRenderable get no button.
        if (!(this.mod instanceof HudRenderable)) return;

        drawButton(offset, "H");
    }

    @Inject(method = "mouseDown(III)V", at = @At("HEAD"), cancellable = true)
    private void myau$clickHudEditorButton(int mx, int my, int button, CallbackInfo ci) {
        if (button != 0) return;
        if (!this.panelExpand) return;

        if (!(this.mod instanceof HudRenderable)) return;

        if (isClicked(mx, my)) {
            // A fresh editor screen is created on each click, and the module itself is not passed
            // to it.
            Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
            ci.cancel();
        }
    }

    /**
     * x and w inset the category by 4 on each side, and the box sits size + 2 from the inset right
     * end; with category X 0 and width 100, w is 92, px is 84 and the box spans 84 to 94.
     */
    private void drawButton(AtomicInteger offset, String txt) {
        int x = this.category.getX() + 4;
        int y = this.category.getY() + this.offsetY + 16;
        int w = this.category.getWidth() - 8;

        int size = 10;
        int px = x + w - size - 2;
        int py = y + 1;

        // The text is drawn at doubled coordinates under a 0.5 scale, so the letter appears at
        // half size in the intended spot; popping restores the matrix for the rest of the panel.
        GL11.glPushMatrix();
        GL11.glScaled(0.5, 0.5, 0.5);
        Minecraft.func_71410_x().field_71466_p.func_175063_a(txt, (px + 3) * 2.0F, (py + 2) * 2.0F, -1);
        GL11.glPopMatrix();

        // Increments the shared draw offset once for each drawn button.
        offset.incrementAndGet();
    }

    private boolean isClicked(int mx, int my) {
        int x = this.category.getX() + 4;
        int y = this.category.getY() + this.offsetY + 16;
        int w = this.category.getWidth() - 8;

        int size = 10;
        int px = x + w - size - 2;
        int py = y + 1;

        // Edges are included, so y is accepted from py through py + 10.
        return mx >= px && mx <= px + size && my >= py && my <= py + size;
    }
}
