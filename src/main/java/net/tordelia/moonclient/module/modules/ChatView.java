/*
 * Stores three message-category view flags; each accessor reports its flag only while the module
 * is enabled, so turning the module off makes all three read false regardless of the stored
 * values.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

public class ChatView extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7A module that allows you to only see specific messages!.");


    public final BooleanProperty viewParty = new BooleanProperty("ViewParty", false);
    public final BooleanProperty viewMSG = new BooleanProperty("ViewMSG", false);
    public final BooleanProperty viewGuild = new BooleanProperty("ViewGuild", false);

    public ChatView() {
        super("ChatView", false);
    }

    /**
     * Enable and disable need no work here because each accessor checks isEnabled on every call.
     */
    @Override
    public void onEnabled() {
        // intentionally empty
    }

    @Override
    public void onDisabled() {
        // intentionally empty
    }

    public boolean isViewParty() {
        return this.isEnabled() && viewParty.getValue();
    }

    public boolean isViewMSG() {
        return this.isEnabled() && viewMSG.getValue();
    }

    public boolean isViewGuild() {
        return this.isEnabled() && viewGuild.getValue();
    }
}
