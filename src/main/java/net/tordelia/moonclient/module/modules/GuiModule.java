/*
 * Hidden module, bound to right Shift by default, whose only job is to open ClickGui when it is
 * enabled.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.ui.ClickGui;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Keyboard;

/**
 * Opens the click GUI. The Settings window finds its bind row by the name "GuiBind".
 */
public class GuiModule extends Module {
    /**
     * Client instance kept for showing the screen.
     */
    private final Minecraft mc = Minecraft.func_71410_x();

    public GuiModule() {
        // Starts disabled and hidden, so it is left out of the module list.
        super("GuiBind", false, true);
        this.setKey(Keyboard.KEY_RSHIFT);
    }

    /**
     * Acts as a button: enabling opens the click GUI and turns the module off again, so the next
     * key press opens it again.
     */
    @Override
    public void onEnabled() {
        this.mc.func_147108_a(new ClickGui());
        // setEnabled(true) stores true before calling this hook, so this call sees a change,
        // stores false and runs onDisabled, which does nothing.
        this.setEnabled(false);
    }
}
