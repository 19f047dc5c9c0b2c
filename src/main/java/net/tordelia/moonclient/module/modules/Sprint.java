/*
 * While the module is enabled and mc.field_71439_g exists, each PRE tick sets the key bound to
 * mc.field_71474_y.field_151444_V to pressed through KeyBindUtil. Disabling passes that key to
 * KeyBindUtil.updateKeyState. The two FOV hooks return false for any argument.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.types.EventType;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.util.KeyBindUtil;

public class Sprint extends Module
{
	private static final Minecraft mc = Minecraft.func_71410_x();
	public final DescProperty desc = new DescProperty(
			"desc", "&7Forces sprint always!");
    public Sprint()
    {
        super("Sprint", true, true);
    }

    @EventTarget
    public void onTick(TickEvent event)
    {
        if (!this.isEnabled()) return;
        if (mc.field_71439_g == null) return;

        // Other tick types pass through untouched, so the key is set once per tick.
        if (event.getType() == EventType.PRE)
        {
            KeyBindUtil.setKeyBindState(
                mc.field_71474_y.field_151444_V.func_151463_i(),
                true
            );
        }
    }

    @Override
    public void onDisabled()
    {
        // Unlike onTick, this runs without checking mc.field_71439_g.
        KeyBindUtil.updateKeyState(
            mc.field_71474_y.field_151444_V.func_151463_i()
        );
    }

    public boolean shouldApplyFovFix(IAttributeInstance attribute)
    {
        return false;
    }

    public boolean shouldKeepFov(boolean sprinting)
    {
        return false;
    }
}
