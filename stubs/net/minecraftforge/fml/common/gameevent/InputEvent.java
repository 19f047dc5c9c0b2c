package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Stand-in for Forge's InputEvent (the host), with only the members this mod calls. */
public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
