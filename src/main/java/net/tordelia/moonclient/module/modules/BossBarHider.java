/*
 * Cancels the boss health bar overlay before it is drawn, but only while the module is enabled and
 * its Hide Boss Bar toggle is on.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.module.Module;

public class BossBarHider extends Module {

    /**
     * Holds the most recently constructed instance.
     */
    public static BossBarHider INSTANCE;

    private final BooleanProperty HideBossBar =
            new BooleanProperty("Hide Boss Bar", Boolean.valueOf(true));

    public BossBarHider() {
        super("BossBarHider", true);
        INSTANCE = this;
        // Unlike BlockOverlay, every instance registers itself on the Forge bus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    public boolean shouldHideBossBar() {
        return isEnabled() && HideBossBar.getValue().booleanValue();
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
        if (event.type == RenderGameOverlayEvent.ElementType.BOSSHEALTH && shouldHideBossBar()) {
            event.setCanceled(true);
        }
    }
}
