package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Stand-in for Forge's RenderGameOverlayEvent (the host), with only the members this mod calls. */
public class RenderGameOverlayEvent extends Event {
    /**
     * Only three of Forge's element types exist here.
     */
    public enum ElementType {
        ALL, CHAT, BOSSHEALTH
    }

    public final float partialTicks;
    public final ScaledResolution resolution;
    public final ElementType type;

    public RenderGameOverlayEvent(float partialTicks, ScaledResolution resolution, ElementType type) {
        this.partialTicks = partialTicks;
        this.resolution = resolution;
        this.type = type;
    }

    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(float partialTicks, ScaledResolution resolution, ElementType type) {
            super(partialTicks, resolution, type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(float partialTicks, ScaledResolution resolution, ElementType type) {
            super(partialTicks, resolution, type);
        }
    }

    /**
     * Extends the base class here, not Pre as in Forge, so handlers that take Pre never receive
     * it.
     */
    @Cancelable
    public static class Chat extends RenderGameOverlayEvent {
        public Chat(float partialTicks, ScaledResolution resolution) {
            super(partialTicks, resolution, ElementType.CHAT);
        }
    }
}
