package net.minecraftforge.client.event;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Stand-in for Forge's ClientChatReceivedEvent (the host), with only the members this mod calls. */
@Cancelable
public class ClientChatReceivedEvent extends Event {
    public final byte type;
    public IChatComponent message;

    public ClientChatReceivedEvent(byte type, IChatComponent message) {
        this.type = type;
        this.message = message;
    }
}
