/*
 * Swaps the vanilla title screen for GuiBlankMainMenu, or wraps it in GuiMenuWrapper while the
 * static overrideEnabled flag is off. onGuiOpen replaces each title screen as it opens.
 * onClientTick is a fallback that replaces a GuiMainMenu already held in field_71462_r, and it
 * runs only until either path sets the per-instance done flag.
 */
package net.tordelia.moonclient.handlers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.tordelia.moonclient.gui.GuiBlankMainMenu;
import net.tordelia.moonclient.gui.GuiMenuWrapper;

public class GuiOverrideHandler {

    public static boolean overrideEnabled = true;
    private boolean done = false;

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent e) {
        // While the override is off, the title screen comes wrapped, with a way back to it.
        if (!overrideEnabled) {
            if (e.gui instanceof GuiMainMenu) e.gui = new GuiMenuWrapper(e.gui);
            return;
        }
        if (e.gui instanceof GuiMainMenu) {
            e.gui = new GuiBlankMainMenu();
            done = true;
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (!overrideEnabled) return;

        // Once done is set, this tick path never runs again for this instance, but onGuiOpen still
        // replaces every later title screen.
        if (done) return;
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) return;

        if (mc.field_71462_r instanceof GuiMainMenu) {
            mc.func_147108_a(new GuiBlankMainMenu());
            done = true;
        }
    }
}
