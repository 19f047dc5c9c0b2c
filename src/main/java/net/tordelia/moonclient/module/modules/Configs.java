/*
 * Opens the config manager screen once whenever the Open switch is turned on: each 2D render frame
 * while enabled, consume reads the switch, turns it back off and reports whether it was on.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.GuiConfigManagerScreen;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.Module;

public class Configs extends Module {
    private static final Minecraft mc = Minecraft.func_71410_x();

    public final BooleanProperty open = new BooleanProperty("Open", false);

    public Configs() {
        super("Configs", true);
    }

    @EventTarget
    public void onRender2D(Render2DEvent e) {
        if (!this.isEnabled()) return;

        if (consume(open) && mc != null) {
            mc.func_147108_a(new GuiConfigManagerScreen(null));
        }
    }

    /**
     * Resetting before returning true keeps the screen from opening again on the next frame.
     */
    private boolean consume(BooleanProperty p) {
        if (!p.getValue()) return false;
        p.setValue(false);
        return true;
    }
}
