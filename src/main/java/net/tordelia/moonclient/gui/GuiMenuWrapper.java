package net.tordelia.moonclient.gui;

import java.io.IOException;
import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.handlers.GuiOverrideHandler;
import net.tordelia.moonclient.module.mixin.IAccessorGuiScreenButtons;

public class GuiMenuWrapper extends GuiScreen {

    private final GuiScreen wrapped;
    /**
     * Clicks with this id are never forwarded, so it must differ from every button id of the
     * wrapped screen.
     */
    private static final int BTN_TOGGLE_MODDED = 999;

    public GuiMenuWrapper(GuiScreen wrapped) {
        this.wrapped = wrapped;

    }

    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        int x = 4;
        int y = this.field_146295_m - 20;

        this.field_146292_n.add(new GuiButton(
                BTN_TOGGLE_MODDED,
                x, y,
                100, 16,
                GuiOverrideHandler.overrideEnabled
                        ? "Disable Modded UI"
                        : "Enable Modded UI"
        ));

        try {
            // The wrapped screen gets the game and the size, then runs its own init, as opening it
            // would, and its buttons join this list. Any failure is swallowed, leaving only the
            // toggle button set up.
            wrapped.func_146280_a(this.field_146297_k, this.field_146294_l, this.field_146295_m);
            this.field_146292_n.addAll(((IAccessorGuiScreenButtons) wrapped).myau$getButtonList());
        } catch (Exception ignored) {}
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == BTN_TOGGLE_MODDED) {
            GuiOverrideHandler.overrideEnabled =
                    !GuiOverrideHandler.overrideEnabled;

            // OBNOVA rozhraní vždy na základě nového stavu
            if (GuiOverrideHandler.overrideEnabled) {
                this.field_146297_k.func_147108_a(new GuiBlankMainMenu());
            } else {
                // ZPĚT NA DEFAULTNÍ KONTEJNER (mod UI zmizí)
                this.field_146297_k.func_147108_a(new GuiMenuWrapper(wrapped));
            }
            return;
        }

        // vše ostatní může řešit vanilla
        try {
            Method actionPerformed =
                    GuiScreen.class.getDeclaredMethod("func_146284_a", GuiButton.class);
            actionPerformed.setAccessible(true);
            actionPerformed.invoke(wrapped, button);
        } catch (Exception ignored) {}
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The wrapped screen is drawn first and super second, so the toggle button appears on top.
        wrapped.func_73863_a(mouseX, mouseY, partialTicks);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        return wrapped.func_73868_f();
    }
}
