/*
 * Enabling this module opens GuiSimpleWindow through mc.func_147108_a and then turns the module
 * off again. The constructor stores itself in INSTANCE, which get() returns, so get() gives null
 * until an instance exists.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.newscreens.GuiSimpleWindow;
import net.tordelia.moonclient.module.Module;

public class SimpleWindow extends Module {

    public static SimpleWindow INSTANCE;
    private final Minecraft mc = Minecraft.func_71410_x();

    public SimpleWindow() {
        super("Settings", false);
        INSTANCE = this;
    }

    public static SimpleWindow get() {
        return INSTANCE;
    }

    @Override
    public void onEnabled() {
        if (this.mc.field_71439_g == null) return;

        this.mc.func_147108_a(new GuiSimpleWindow());          
        // Switching off here lets the next enable open the window again.
        this.setEnabled(false);
    }
}
