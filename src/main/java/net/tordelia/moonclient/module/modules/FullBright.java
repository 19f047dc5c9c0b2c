/*
 * Forces field_74333_Y to FULL_GAMMA while the module is enabled. Enabling saves the current value
 * into oldGamma, sets the new value and registers this object on the Forge event bus; after that,
 * every END-phase client tick sets the value again. Disabling unregisters the object and writes
 * oldGamma back.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

public class FullBright extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7This is Fullbright! it currently very primitive and may not work as expected (would recommend an external  mod that specializes in FullBright.");

    private static final float FULL_GAMMA = 1000.0F;

    private float oldGamma = 1.0F;
    /**
     * Guards against registering or unregistering twice on the bus.
     */
    private boolean busRegistered = false;

    public FullBright() {
        super("FullBright", true);
    }

    @Override
    public void onEnabled() {
        Minecraft mc = Minecraft.func_71410_x();
        // An early return here skips both saving the value and registering, so oldGamma keeps its
        // previous contents (1.0 at first), which disabling then restores.
        if (mc == null || mc.field_71474_y == null)
            return;

        this.oldGamma = mc.field_71474_y.field_74333_Y;
        mc.field_71474_y.field_74333_Y = FULL_GAMMA;

        if (!this.busRegistered) {
            MinecraftForge.EVENT_BUS.register(this);
            this.busRegistered = true;
        }
    }

    @Override
    public void onDisabled() {
        Minecraft mc = Minecraft.func_71410_x();

        if (this.busRegistered) {
            MinecraftForge.EVENT_BUS.unregister(this);
            this.busRegistered = false;
        }

        if (mc != null && mc.field_71474_y != null) {
            mc.field_71474_y.field_74333_Y = this.oldGamma;
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END)
            return;
        if (!isEnabled())
            return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71474_y == null)
            return;

        // Reapplied every tick, so any other change to this setting is overwritten while the
        // module is enabled.
        mc.field_71474_y.field_74333_Y = FULL_GAMMA;
    }
}
