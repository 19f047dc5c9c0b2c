/*
 * Checks the modules that draw into the 3D world: the block outline, name tags, nick replacements,
 * a custom message and the delayed head model. Each test puts what it needs into the shared world,
 * such as a block and hit position, extra players, a third-person view or an open screen. It then
 * runs frames and reads either the strings in mc.field_71466_p.drawn or the module's static
 * fields. thirdPersonFrameWith and other set up the common cases, and every change is undone in a
 * finally because the world is started once for the class.
 */
package net.tordelia.moonclient.module.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.common.MinecraftForge;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.TestGame;
import net.tordelia.moonclient.module.Module;
import org.junit.BeforeClass;
import org.junit.Test;

/** The world-render modules (own bus Render3D, fired from Forge's RenderWorldLastEvent) in a world. */
public class Render3DModulesTest {

    static Minecraft mc;

    @BeforeClass
    public static void enterWorld() throws Exception {
        mc = TestGame.startInWorld();
    }

    /**
     * Generic, so callers get the module's own type without a cast.
     */
    static <M extends Module> M module(Class<M> type) {
        return Moon.moduleManager.getModule(type);
    }

    /** Runs one frame in third person (the player's own tag shows) with the module on; returns the text drawn. */
    static List<String> thirdPersonFrameWith(Class<? extends Module> type) throws Exception {
        // Keeps the earlier state and restores it, so a module that was on by default stays on
        // afterwards.
        boolean was = module(type).isEnabled();
        module(type).setEnabled(true);
        // 1 is the value the helper's comment calls third person; it is set back to 0 in the
        // finally.
        mc.field_71474_y.field_74320_O = 1;
        try {
            TestGame.tick(1);
            // A copy, so frames run after this cannot change the list the caller checks.
            return new ArrayList<String>(mc.field_71466_p.drawn);
        } finally {
            mc.field_71474_y.field_74320_O = 0;
            module(type).setEnabled(was);
        }
    }

    @Test
    public void blockOverlayDrawsTheLookedAtBlocksBoxAndHidesTheVanillaHighlight() throws Exception {
        TestGame.assumeDisplay();
        BlockPos pos = new BlockPos(3, 64, 5);
        List<BlockPos> boxed = new ArrayList<BlockPos>();
        // The anonymous block records each position whose box is asked for, showing which block
        // the overlay outlined.
        Block stone = new Block(new Material(true)) {
            @Override
            public AxisAlignedBB func_180646_a(World world, BlockPos p) {
                boxed.add(p);
                return super.func_180646_a(world, p);
            }
        };
        // The state only has to return the block.
        IBlockState state = () -> stone;
        mc.field_71441_e.func_175656_a(pos, state);
        // Sets mc.field_71476_x to a hit on pos from above, so the overlay has a block to outline.
        mc.field_71476_x = new MovingObjectPosition(new Vec3(3.5, 65, 5.5), EnumFacing.UP, pos);
        try {
            TestGame.tick(1);
            // Exactly one box query, for pos, in one frame.
            assertEquals(Collections.singletonList(pos), boxed);
            // Forge's post returns true when a handler cancelled the event, so true means the
            // vanilla highlight is blocked.
            assertTrue("vanilla highlight cancelled", MinecraftForge.EVENT_BUS.post(new DrawBlockHighlightEvent()));
        } finally {
            mc.field_71476_x = null;
        }
    }

    @Test
    public void nickHiderDrawsTheReplacementNickOverTheLocalPlayer() throws Exception {
        TestGame.assumeDisplay();
        List<String> drawn = thirdPersonFrameWith(NickHider.class);
        // The expected nick is the same text PlayerNameHider puts in chat.
        assertTrue(drawn.toString(), drawn.contains("\u00a76 Moon\u00a7r"));
    }

    @Test
    public void universalNamesTagsOtherPlayersAndLobbyObfNamesTheObfuscatedOnes() throws Exception {
        TestGame.assumeDisplay();
        // Two extra players near the local one. The second name starts with §k, the kind LobbyOBF
        // replaces.
        EntityPlayerSP steve = other("Steve");
        EntityPlayerSP hidden = other("\u00a7kHidden");
        try {
            TestGame.tick(1);
            List<String> drawn = mc.field_71466_p.drawn;
            assertTrue(drawn.toString(), drawn.contains("Steve"));
            // Player is the local player's name, which must not get a tag here.
            assertFalse("not the local player's", drawn.contains("Player"));
            assertFalse(drawn.toString(), drawn.contains("\u00a7kHidden"));
            // Exactly one generated name: the §k player gets one, and Steve keeps his own.
            List<String> generated = generatedNames(drawn);
            assertEquals(drawn.toString(), 1, generated.size());
            TestGame.tick(1);
            // The same name on the next frame, so it is generated once and not rerolled every
            // frame.
            assertEquals("kept across frames", generated, generatedNames(mc.field_71466_p.drawn));

            // With LobbyOBF off, the raw §k name must be drawn, which shows the replacement comes
            // from LobbyOBF.
            module(LobbyOBF.class).setEnabled(false);
            TestGame.tick(1);
            assertTrue(mc.field_71466_p.drawn.toString(), mc.field_71466_p.drawn.contains("\u00a7kHidden"));
        } finally {
            // Turned back on, the state the other tests assume.
            module(LobbyOBF.class).setEnabled(true);
            for (EntityPlayerSP p : new EntityPlayerSP[] {steve, hidden}) {
                // Removed from both lists that other added it to.
                mc.field_71441_e.field_72996_f.remove(p);
                mc.field_71441_e.field_73010_i.remove(p);
            }
        }
    }

    @Test
    public void vanillaNameTagDrawsTheLocalPlayersNameInThirdPersonOnly() throws Exception {
        TestGame.assumeDisplay();
        // A frame in the normal view must not draw Player, whatever VanillaNameTag's state.
        TestGame.tick(1);
        assertFalse(mc.field_71466_p.drawn.contains("Player"));
        List<String> drawn = thirdPersonFrameWith(VanillaNameTag.class);
        assertTrue(drawn.toString(), drawn.contains("Player"));
    }

    @Test
    public void customMessageDrawsItsMessageOverThePlayer() throws Exception {
        // No display check here, unlike the other name-drawing tests.
        List<String> drawn = thirdPersonFrameWith(CustomMessage.class);
        assertTrue(drawn.toString(), drawn.contains("\u00a7dTwitchTv!"));
    }

    @Test
    public void delayedPlayerModelTrailsTheHeadRotationAndSnapsAfterAScreen() throws Exception {
        EntityPlayerSP player = mc.field_71439_g;
        try {
            // While a GuiScreen is set through func_147108_a, a frame must leave the module
            // uninitialized; passing null clears it again.
            mc.func_147108_a(new GuiScreen());
            player.field_70759_as = 45.0F;
            player.field_70125_A = 10.0F;
            TestGame.tick(1);
            assertFalse(DelayedPlayerModel.initialized);
            mc.func_147108_a(null);
            TestGame.tick(1);
            // The first frame after the screen closes snaps straight to 45 and 10, with no
            // trailing.
            assertEquals(45.0F, DelayedPlayerModel.smoothedYaw, 0.0F);
            assertEquals(10.0F, DelayedPlayerModel.smoothedPitch, 0.0F);

            player.field_70759_as = 90.0F;
            player.field_70125_A = 30.0F;
            TestGame.tick(1);
            float yaw = DelayedPlayerModel.smoothedYaw;
            float pitch = DelayedPlayerModel.smoothedPitch;
            // After the head moves from 45 to 90 and from 10 to 30, one frame later the smoothed
            // values lie strictly between, so they trail rather than jump.
            assertTrue("yaw " + yaw, yaw > 45.0F && yaw < 90.0F);
            assertTrue("pitch " + pitch, pitch > 10.0F && pitch < 30.0F);
        } finally {
            // Angles back to 0; the screen was already cleared in the test.
            player.field_70759_as = 0.0F;
            player.field_70125_A = 0.0F;
        }
    }

    /** Another player in the world, as the server would add one. */
    static EntityPlayerSP other(String name) {
        EntityPlayerSP p = new EntityPlayerSP(mc.field_71441_e, new GameProfile(UUID.randomUUID(), name));
        // Each line sets two fields to the same 4.0.
        p.field_70165_t = p.field_70142_S = 4.0;
        p.field_70161_v = p.field_70136_U = 4.0;
        // Added to both world lists; removal must take it out of both.
        mc.field_71441_e.field_72996_f.add(p);
        mc.field_71441_e.field_73010_i.add(p);
        return p;
    }

    /** LobbyOBF's names: grey, then letters and digits. */
    static List<String> generatedNames(List<String> drawn) {
        // Matches only a whole string of §7 followed by one or more letters or digits, so any
        // other code, a space or a suffix fails the match.
        return drawn.stream().filter(s -> s.matches("\u00a77[A-Za-z0-9]+")).collect(Collectors.toList());
    }
}
