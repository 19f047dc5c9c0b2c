/*
 * Builds the client's startup objects once during FML's init phase and hooks a bridge onto the
 * Forge event bus.
 */
package net.tordelia.moonclient;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.tordelia.moonclient.handlers.ForgeEventBridge;

/**
 * The mod's entry point: FML constructs it and calls its handlers once the game exists.
 */
@Mod(modid = "moonclient", name = "MoonClient", clientSideOnly = true)
public class MoonClientMod {

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        new Initializer();
        new Moon();
        // The bridge is registered only after Initializer and Moon have been constructed, so any
        // Forge event it receives arrives after both exist.
        MinecraftForge.EVENT_BUS.register(new ForgeEventBridge());
    }
}
