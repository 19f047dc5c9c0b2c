/*
 * Builds one draggable, resizable box for each enabled module that implements HudRenderable each
 * time setup runs, then forwards mouse events to those boxes. A press reaches only the topmost box
 * under the pointer. Every box receives drag events but ignores them unless it is dragging or
 * resizing. On release, every box clears its state and calls apply.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.Module;

public class GuiHudEditor extends GuiScreen {

    private final List<HudElement> elements = new ArrayList<>();

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Cleared first so a repeated setup call does not leave duplicate boxes.
        elements.clear();

        for (final Module module : Moon.moduleManager.modules.values()) {
            if (module instanceof HudRenderable && module.isEnabled()) {
                elements.add(new GenericHudElement(module, (HudRenderable) module));
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        for (final HudElement element : elements) {
            element.render(this, mouseX, mouseY);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Only the topmost element (the last drawn) whose box holds the press takes it, so
        // overlapping elements move apart.
        for (int i = elements.size() - 1; i >= 0; i--) {
            if (elements.get(i).isInside(mouseX, mouseY)) {
                elements.get(i).mousePressed(mouseX, mouseY, mouseButton);
                break;
            }
        }

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        // Every element receives the move; only one that a press set dragging or resizing changes.
        for (final HudElement element : elements) {
            element.mouseDragged(mouseX, mouseY);
        }

        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        for (final HudElement element : elements) {
            element.mouseReleased(mouseX, mouseY, state);
            // apply runs on every element after each release, not only on the one that moved.
            element.apply();
        }

        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
