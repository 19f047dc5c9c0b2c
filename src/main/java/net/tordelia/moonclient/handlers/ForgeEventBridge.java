/*
 * Listens for Forge events and fires the matching mod event through EventManager.call for each
 * one. Client ticks become TickEvents marked PRE at the start phase and POST otherwise, and each
 * living update of the local player becomes a PRE UpdateEvent. World and overlay rendering pass
 * their partial ticks on, and key-down inputs become KeyEvents carrying the LWJGL key code.
 */
package net.tordelia.moonclient.handlers;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.tordelia.moonclient.event.EventManager;
import net.tordelia.moonclient.event.events.KeyEvent;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.event.events.UpdateEvent;
import net.tordelia.moonclient.event.types.EventType;

import org.lwjgl.input.Keyboard;

/**
 * Fires the mod's own events from Forge's.
 */
public class ForgeEventBridge {

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        // Every phase other than START maps to POST.
        EventType type = e.phase == TickEvent.Phase.START ? EventType.PRE : EventType.POST;
        EventManager.call(new net.tordelia.moonclient.event.events.TickEvent(type));
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent e) {
        // LivingUpdateEvent fires for every living entity; the reference comparison keeps only the
        // local player's own update, and only a PRE event is fired.
        if (e.entity == Minecraft.func_71410_x().field_71439_g) {
            EventManager.call(new UpdateEvent(EventType.PRE));
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent e) {
        EventManager.call(new Render3DEvent(e.partialTicks));
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post e) {
        // The Post event fires once per overlay element; passing on only ALL fires Render2DEvent
        // once per overlay pass.
        if (e.type == RenderGameOverlayEvent.ElementType.ALL) {
            EventManager.call(new Render2DEvent(e.partialTicks));
        }
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent e) {
        // Key releases are skipped; only key-down events are forwarded.
        if (Keyboard.getEventKeyState()) {
            EventManager.call(new KeyEvent(Keyboard.getEventKey()));
        }
    }
}
