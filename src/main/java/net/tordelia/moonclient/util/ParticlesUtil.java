/*
 * Spawns a burst of CRIT_MAGIC particles scattered inside a vertical cylinder centred on an
 * entity's bounding box, using the client world's random source. spreadValue works like a
 * percentage: it widens the cylinder and speeds up the particles, and 100 adds 1.25 blocks of
 * radius.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.EnumParticleTypes;

public final class ParticlesUtil {

    private static final Minecraft mc = Minecraft.func_71410_x();

    private ParticlesUtil() {
    }

    public static void spawnSharpnessParticles(Entity entity, int count, int spreadValue) {
        // With no loaded world there is no random source or particle sink. A count of zero or
        // below spawns nothing.
        if (mc.field_71441_e == null || entity == null || count <= 0) {
            return;
        }

        AxisAlignedBB bb = entity.func_174813_aQ();

        double centerX = (bb.field_72340_a + bb.field_72336_d) * 0.5;
        double centerZ = (bb.field_72339_c + bb.field_72334_f) * 0.5;

        // The radius never drops below 0.25 blocks, so thin entities still get a visible spread.
        // For example, width 0.6 gives 0.27, and with spreadValue 50 adding 0.625 the total radius
        // is 0.895.
        double baseRadius = Math.max(0.25, entity.field_70130_N * 0.45);
        double extraRadius = (spreadValue / 100.0) * 1.25;
        double radius = baseRadius + extraRadius;

        // Particles stay in the middle 80% of the entity's height, between 10% and 90% above the
        // box bottom.
        double minY = bb.field_72338_b + entity.field_70131_O * 0.10;
        double maxY = bb.field_72338_b + entity.field_70131_O * 0.90;


        for (int i = 0; i < count; i++) {
            double angle = mc.field_71441_e.field_73012_v.nextDouble() * Math.PI * 2.0;

            // sqrt keeps the points evenly spread over the disc area
            double dist = Math.sqrt(mc.field_71441_e.field_73012_v.nextDouble()) * radius;
            double x = centerX + Math.cos(angle) * dist;
            double z = centerZ + Math.sin(angle) * dist;

            double y = minY + mc.field_71441_e.field_73012_v.nextDouble() * (maxY - minY);

            // At spread 0 each horizontal speed falls within ±0.04. At spread 100 it falls within
            // ±0.1. Upward speed is always positive, so the particles rise.
            double motionBoost = 0.08 + (spreadValue / 100.0) * 0.12;
            double motionX = (mc.field_71441_e.field_73012_v.nextDouble() - 0.5) * motionBoost;
            double motionY = 0.01 + mc.field_71441_e.field_73012_v.nextDouble() * (0.08 + motionBoost * 0.5);
            double motionZ = (mc.field_71441_e.field_73012_v.nextDouble() - 0.5) * motionBoost;

            mc.field_71441_e.func_175688_a(
                    EnumParticleTypes.CRIT_MAGIC,
                    x, y, z,
                    motionX, motionY, motionZ
            );
        }
    }
}
