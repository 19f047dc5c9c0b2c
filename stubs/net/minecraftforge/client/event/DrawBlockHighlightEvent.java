package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Stand-in for Forge's DrawBlockHighlightEvent (the host), with only the members this mod calls. */
@Cancelable
public class DrawBlockHighlightEvent extends Event {
}
