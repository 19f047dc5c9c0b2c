/*
 * On each 3D frame, eases the static smoothedYaw and smoothedPitch toward the player's
 * interpolated head angles using exponential smoothing, and the delay setting acts as the time
 * constant in seconds. Whenever a screen is open, initialized is cleared, so the next frame snaps
 * straight to the target instead of sweeping toward it.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.Module;

public class DelayedPlayerModel extends Module 
{
    public final DescProperty desc = new DescProperty("desc", "&7Delayes the head rotation slighty! best on 0.1 (DOES NOT EFFECT CROSSHAIR OR SERVERSIDE VIEW)");
     
    public final FloatProperty delay = new FloatProperty("delay", 0.10F, 0.05F, 1.0F);

    public static float smoothedYaw;
    public static float smoothedPitch;
    public static boolean initialized = false;

    private long lastTime = System.nanoTime();

    public DelayedPlayerModel()
    {
        super("DelayedPlayerModel", true);
    }

    @EventTarget
    public void onRender(Render3DEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null)
            return;

        if (mc.field_71462_r != null)
        {
            DelayedPlayerModel.initialized = false;
            return;
        }

        long now = System.nanoTime();
        // Real elapsed seconds. lastTime is not advanced while a screen is open, but the snap that
        // follows leaves no gap for the large delta to move.
        float deltaTime = (now - lastTime) / 1_000_000_000f;
        lastTime = now;

        float partial = event.getPartialTicks();

        float targetYaw = mc.field_71439_g.field_70758_at
                + (mc.field_71439_g.field_70759_as - mc.field_71439_g.field_70758_at) * partial;

        float targetPitch = mc.field_71439_g.field_70127_C
                + (mc.field_71439_g.field_70125_A - mc.field_71439_g.field_70127_C) * partial;

        if (!initialized)
        {
            smoothedYaw = targetYaw;
            smoothedPitch = targetPitch;
            initialized = true;
        }

        float minDelay = Math.max(delay.getValue(), 0.0001F);
        // The blend is frame-rate independent: at 60 fps, dt ≈ 0.0167 with delay 0.1 gives 1 −
        // e^(−0.167) ≈ 0.15, closing about 15% of the gap per frame. The floor above prevents
        // division by zero.
        float speed = 1.0F - (float) Math.exp(-deltaTime / minDelay);

        // The yaw difference is wrapped into ±180, so crossing the ±180 seam turns the short way;
        // pitch is not wrapped.
        float yawDiff = MathHelper.func_76142_g(targetYaw - smoothedYaw);
        smoothedYaw += yawDiff * speed;

        smoothedPitch += (targetPitch - smoothedPitch) * speed;
    }
}
