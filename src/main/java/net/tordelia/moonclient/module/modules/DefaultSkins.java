/*
 * A module with no settings whose most recently constructed instance is published through the
 * static INSTANCE field.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.module.Module;

public class DefaultSkins extends Module
{
    public static DefaultSkins INSTANCE;

    public DefaultSkins()
    {
        super("DefaultSkins", false);
        INSTANCE = this;
    }
}
