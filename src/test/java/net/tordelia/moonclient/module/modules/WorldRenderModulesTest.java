/*
 * Checks two world-render modules that are on by default, TNTTimer and Hitboxes. Each test adds an
 * entity to mc.field_71441_e.field_72996_f, runs a frame and reads the result. TNTTimer's result
 * is the strings in mc.field_71466_p.drawn. Hitboxes draws no text, so TracedBox records the boxes
 * it is offset to. The entity and render positions are reset in a finally because the world is
 * shared.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.AxisAlignedBB;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import org.junit.BeforeClass;
import org.junit.Test;

/** Render3D modules, with an entity put into the stand-in world beside the player. */
public class WorldRenderModulesTest {

    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        // In the world each tick polls LWJGL's Keyboard and Mouse (Zoom, ActionLog).
        mc = TestGame.startInWorld();
    }

    @Test
    public void tntTimerDrawsTheFuseAboveEachPrimedTnt() throws Exception {
        EntityTNTPrimed tnt = new EntityTNTPrimed(mc.field_71441_e);
        tnt.field_70165_t = tnt.field_70142_S = 2.0D;
        tnt.field_70173_aa = 1;
        // A field_70516_a of 50 is expected as 2.5s: 50 divided by 20.
        tnt.field_70516_a = 50;
        mc.field_71441_e.field_72996_f.add(tnt);
        try {
            // Enabled by default, not switched on by this test.
            assertTrue(Moon.moduleManager.getModule(TNTTimer.class).isEnabled());
            TestGame.tick(1);
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("\u00a7e2.5s\u00a7r"));
        } finally {
            mc.field_71441_e.field_72996_f.remove(tnt);
        }
    }

    /** A box that keeps each box it is moved to, so the box Hitboxes draws can be seen. */
    static class TracedBox extends AxisAlignedBB {
        /**
         * Shared with every box derived from the first one, in the order they were made.
         */
        final List<AxisAlignedBB> moves;

        TracedBox(AxisAlignedBB b, List<AxisAlignedBB> moves) {
            super(b.field_72340_a, b.field_72338_b, b.field_72339_c, b.field_72336_d, b.field_72337_e, b.field_72334_f);
            this.moves = moves;
        }

        @Override
        public AxisAlignedBB func_72317_d(double x, double y, double z) {
            // Each offset returns another TracedBox on the same list, so a chain of offsets is
            // recorded in order.
            TracedBox moved = new TracedBox(super.func_72317_d(x, y, z), moves);
            moves.add(moved);
            return moved;
        }
    }

    @Test
    public void hitboxesDrawsTheBoxOfADroppedItemAtItsRenderPosition() throws Exception {
        List<AxisAlignedBB> moves = new ArrayList<>();
        EntityItem item = new EntityItem(mc.field_71441_e, null) {
            @Override
            public AxisAlignedBB func_174813_aQ() {
                // Wrapped on every call, so offsets made from the item's box are recorded.
                return new TracedBox(super.func_174813_aQ(), moves);
            }
        };
        item.field_70165_t = item.field_70142_S = 3.0D;
        item.field_70163_u = item.field_70137_T = 64.0D;
        item.field_70173_aa = 1;
        RenderManager rm = mc.func_175598_ae();
        // With x 1 and y 60 and the item at 3 and 64, the drawn box sits 2 and 4 from the render
        // position on those axes.
        rm.renderPosX = 1.0D;
        rm.renderPosY = 60.0D;
        mc.field_71441_e.field_72996_f.add(item);
        try {
            assertTrue(Moon.moduleManager.getModule(Hitboxes.class).isEnabled());
            TestGame.tick(1);
            // Two offsets in one frame; the second is the box checked as drawn.
            assertEquals(2, moves.size());
            AxisAlignedBB drawn = moves.get(1);
            // The box is 0.125 either side of x: 3 − 1 − 0.125. Its bottom is 64 − 60 = 4 and its
            // top 4.25, so it is 0.25 high. maxZ is 0.125 around an unchanged z of 0.
            assertEquals(2.0D - 0.125D, drawn.field_72340_a, 1e-9);
            assertEquals(4.0D, drawn.field_72338_b, 1e-9);
            assertEquals(4.25D, drawn.field_72337_e, 1e-9);
            assertEquals(0.125D, drawn.field_72334_f, 1e-9);
        } finally {
            mc.field_71441_e.field_72996_f.remove(item);
            // Back to 0, the render position the other tests assume.
            rm.renderPosX = 0.0D;
            rm.renderPosY = 0.0D;
        }
    }
}
