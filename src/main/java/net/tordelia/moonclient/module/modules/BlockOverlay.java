/*
 * Draws a coloured highlight over the block that the crosshair hit result currently points at. On
 * each Render3DEvent, onRender3D resolves the hit block's box, widens it slightly and shifts it
 * into camera-relative coordinates. It then passes the box to one of four draw helpers, chosen by
 * the "1 side" and "outline" toggles. Every helper unpacks an ARGB int into float channels, sets
 * GL state, emits vertices through the shared Tessellator and flushes them, then resets state in a
 * finally block. A separate Forge handler cancels the vanilla highlight when "Hide Vanilla" is on.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;

import org.lwjgl.opengl.GL11;

public class BlockOverlay extends Module {

    public final DescProperty desc = new DescProperty("desc",
            "&7A classic Block Overlay to see what you are looking at!.");

    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Static, so only the first BlockOverlay constructed in the JVM is put on the Forge bus. Any
     * later instance never receives onDrawBlockHighlight, and the first instance's enabled state
     * and Hide Vanilla setting alone decide cancellation.
     */
    private static boolean forgeBusRegistered = false;

    /**
     * Colours are ARGB ints with alpha in the top byte; the default 0x45 alpha is 69/255, about
     * 0.27, over black.
     */
    public final PickerOnlyColorPropertyALPHA fillColor =
            new PickerOnlyColorPropertyALPHA("ll-color", 0x45000000);

    /**
     * The default alpha 0xA0 is 160/255, about 0.63, so the outline is more opaque than the fill.
     */
    public final PickerOnlyColorPropertyALPHA outlineColor =
            new PickerOnlyColorPropertyALPHA("outline-color", 0xA0000000);

    public final BooleanProperty outline =
            new BooleanProperty("outline", Boolean.valueOf(false));

    public final BooleanProperty oneSide =
            new BooleanProperty("1 side", Boolean.valueOf(false));

    public final BooleanProperty noCull =
            new BooleanProperty("No Cull", Boolean.valueOf(false));

    public final BooleanProperty hideVanilla =
            new BooleanProperty("Hide Vanilla", Boolean.valueOf(true));

    /**
     * The method reference binds this instance, so pressing the button opens the picker on this
     * module's fillColor property.
     */
    public final ButtonProperty fillColorButton = new ButtonProperty(
            "ll-color-picker",
            this::openFillPickerALPHA
    );

    public final ButtonProperty outlineColorButton = new ButtonProperty(
            "outline-color-picker",
            this::openOutlinePickerALPHA
    );

    public BlockOverlay() {
        super("BlockOverlay", true);

        if (!forgeBusRegistered) {
            MinecraftForge.EVENT_BUS.register(this);
            forgeBusRegistered = true;
        }
    }

    public void openFillPickerALPHA() {
        ColorPickerALPHA.open(fillColor);
    }

    public void openOutlinePickerALPHA() {
        ColorPickerALPHA.open(outlineColor);
    }

    /**
     * %08X prints eight uppercase hex digits, including the alpha byte even when it is high, so
     * the default outline shows as "O:A0000000" and the default fill as "F:45000000".
     */
    @Override
    public String[] getSuffix() {
        return new String[]{
                String.format("F:%08X", fillColor.getValue()),
                String.format("O:%08X", outlineColor.getValue())
        };
    }

    @SubscribeEvent
    public void onDrawBlockHighlight(DrawBlockHighlightEvent event) {
        // When Hide Vanilla is off, the event is left alone and the vanilla highlight draws
        // underneath this module's overlay.
        if (!isEnabled()) return;
        if (hideVanilla.getValue().booleanValue()) {
            event.setCanceled(true);
        }
    }

    @EventTarget
    public void onRender3D(Render3DEvent event) {
        // Returns without drawing if the module is off or if any of the three Minecraft fields it
        // reads later is null.
        if (!isEnabled() || mc.field_71441_e == null || mc.field_71439_g == null || mc.field_71476_x == null) {
            return;
        }

        MovingObjectPosition mop = mc.field_71476_x;
        // Only block hits get an overlay; any other hit type, or a hit without a position, returns
        // here.
        if (mop.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK || mop.func_178782_a() == null) {
            return;
        }

        BlockPos pos = mop.func_178782_a();
        World world = mc.field_71441_e;

        IBlockState state = world.func_180495_p(pos);
        if (state == null) {
            return;
        }

        Block block = state.func_177230_c();
        if (block == null) {
            return;
        }

        // Air positions get no overlay.
        if (block.isAir(world, pos)) {
            return;
        }

        AxisAlignedBB bb;
        // If reading the block's own box throws anything, a full unit cube from pos to pos+(1,1,1)
        // is used instead, so one odd block can't abort the frame's rendering.
        try {
            bb = block.func_180646_a(world, pos);
        } catch (Throwable t) {
            bb = new AxisAlignedBB(pos, pos.func_177982_a(1, 1, 1));
        }

        // The 0.002 margin on every axis keeps the drawn surfaces just apart from the block's own
        // faces rather than coinciding with them. For example, a full block spanning x 100..101
        // becomes 99.998..101.002.
        bb = bb.func_72314_b(0.002D, 0.002D, 0.002D);

        // The render position is read through the accessor interface and subtracted from the box,
        // making it camera-relative. With a render x of 98.5, the box above becomes x
        // 1.498..2.502.
        IAccessorRenderManager rm = (IAccessorRenderManager) mc.func_175598_ae();
        double rx = rm.getRenderPosX();
        double ry = rm.getRenderPosY();
        double rz = rm.getRenderPosZ();

        AxisAlignedBB rbb = bb.func_72317_d(-rx, -ry, -rz);

        boolean noCullEnabled = noCull.getValue().booleanValue();
        EnumFacing face = mop.field_178784_b;

        // The face-only path needs a hit face; when face is null, the full box is drawn even with
        // "1 side" on. The outline is a separate draw call issued after the fill.
        if (oneSide.getValue().booleanValue() && face != null) {
            drawFilledFace(rbb, fillColor.getValue().intValue(), face, noCullEnabled);
            if (outline.getValue().booleanValue()) {
                drawOutlinedFace(rbb, outlineColor.getValue().intValue(), face, noCullEnabled);
            }
        } else {
            drawFilledBox(rbb, fillColor.getValue().intValue(), noCullEnabled);
            if (outline.getValue().booleanValue()) {
                drawOutlinedBox(rbb, outlineColor.getValue().intValue(), noCullEnabled);
            }
        }
    }

    /**
     * Toggles the same two GL states together. The else branch makes the same two calls as
     * restoreDefaultState, so with No Cull off it only reasserts the defaults.
     */
    private static void applyNoCullState(boolean noCullEnabled) {
        if (noCullEnabled) {
            GlStateManager.func_179129_p();
            GlStateManager.func_179097_i();
        } else {
            GlStateManager.func_179089_o();
            GlStateManager.func_179126_j();
        }
    }

    /**
     * Writes a fixed set of values: opaque white colour, line width 1 and a set list of GL flags.
     * Prior state is not read, so anything the caller had set is overwritten with these values
     * rather than restored.
     */
    private static void restoreDefaultState() {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179141_d();
        GlStateManager.func_179126_j();
        GlStateManager.func_179089_o();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179140_f();
        GlStateManager.func_179084_k();
        GL11.glLineWidth(1.0F);
    }

    /**
     * Unpacking uses shifts and 0xFF masks. For 0x45000000, alpha is 0x45=69, giving a≈0.271 and
     * r=g=b=0. A zero alpha returns before any GL call, so a fully transparent colour draws
     * nothing and changes no state.
     */
    private static void drawFilledBox(AxisAlignedBB bb, int argb, boolean noCullEnabled) {
        int alpha = (argb >>> 24) & 0xFF;
        if (alpha == 0) return;

        float a = alpha / 255.0F;
        float r = ((argb >>> 16) & 0xFF) / 255.0F;
        float g = ((argb >>> 8) & 0xFF) / 255.0F;
        float b = (argb & 0xFF) / 255.0F;

        // The call before try is paired with the last call in finally. The pair stays balanced
        // even if vertex emission or the flush throws.
        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(770, 771, 1, 0);
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            GlStateManager.func_179132_a(false);

            // This runs after the common setup so the No Cull choice overrides it for this draw
            // only.
            applyNoCullState(noCullEnabled);

            Tessellator tess = Tessellator.func_178181_a();
            WorldRenderer wr = tess.func_178180_c();

            // Each vertex added later supplies a position and then a colour, matching the
            // position-plus-colour format chosen here. The flush on the next lines submits the
            // whole batch.
            wr.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            addBoxQuads(wr, bb, r, g, b, a);
            tess.func_78381_a();
        } finally {
            restoreDefaultState();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Works like drawFilledBox, but it sets a 2.0 line width and emits vertices in pairs, one pair
     * per edge. restoreDefaultState sets the width back to 1.
     */
    private static void drawOutlinedBox(AxisAlignedBB bb, int argb, boolean noCullEnabled) {
        int alpha = (argb >>> 24) & 0xFF;
        if (alpha == 0) return;

        float a = alpha / 255.0F;
        float r = ((argb >>> 16) & 0xFF) / 255.0F;
        float g = ((argb >>> 8) & 0xFF) / 255.0F;
        float b = (argb & 0xFF) / 255.0F;

        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(770, 771, 1, 0);
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            GlStateManager.func_179132_a(false);

            applyNoCullState(noCullEnabled);

            GL11.glLineWidth(2.0F);

            Tessellator tess = Tessellator.func_178181_a();
            WorldRenderer wr = tess.func_178180_c();

            wr.func_181668_a(1, DefaultVertexFormats.field_181706_f);
            addBoxLines(wr, bb, r, g, b, a);
            tess.func_78381_a();
        } finally {
            restoreDefaultState();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Works like drawFilledBox, but only the single face hit by the crosshair is emitted.
     */
    private static void drawFilledFace(AxisAlignedBB bb, int argb, EnumFacing face, boolean noCullEnabled) {
        int alpha = (argb >>> 24) & 0xFF;
        if (alpha == 0) return;

        float a = alpha / 255.0F;
        float r = ((argb >>> 16) & 0xFF) / 255.0F;
        float g = ((argb >>> 8) & 0xFF) / 255.0F;
        float b = (argb & 0xFF) / 255.0F;

        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(770, 771, 1, 0);
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            GlStateManager.func_179132_a(false);

            applyNoCullState(noCullEnabled);

            Tessellator tess = Tessellator.func_178181_a();
            WorldRenderer wr = tess.func_178180_c();

            wr.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            addFaceQuad(wr, bb, face, r, g, b, a);
            tess.func_78381_a();
        } finally {
            restoreDefaultState();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Works like drawOutlinedBox, but it traces only the hit face's four edges.
     */
    private static void drawOutlinedFace(AxisAlignedBB bb, int argb, EnumFacing face, boolean noCullEnabled) {
        int alpha = (argb >>> 24) & 0xFF;
        if (alpha == 0) return;

        float a = alpha / 255.0F;
        float r = ((argb >>> 16) & 0xFF) / 255.0F;
        float g = ((argb >>> 8) & 0xFF) / 255.0F;
        float b = (argb & 0xFF) / 255.0F;

        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(770, 771, 1, 0);
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            GlStateManager.func_179132_a(false);

            applyNoCullState(noCullEnabled);

            GL11.glLineWidth(2.0F);

            Tessellator tess = Tessellator.func_178181_a();
            WorldRenderer wr = tess.func_178180_c();

            wr.func_181668_a(1, DefaultVertexFormats.field_181706_f);
            addFaceLines(wr, bb, face, r, g, b, a);
            tess.func_78381_a();
        } finally {
            restoreDefaultState();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Emits one group of four vertices lying in the face's plane. UP uses max y (y2), DOWN uses
     * min y (y1), NORTH uses z1, SOUTH uses z2, WEST uses x1 and EAST uses x2. Any other value
     * falls to default and emits nothing.
     */
    private static void addFaceQuad(WorldRenderer wr, AxisAlignedBB bb, EnumFacing face, float r, float g, float b, float a) {
        double x1 = bb.field_72340_a, y1 = bb.field_72338_b, z1 = bb.field_72339_c;
        double x2 = bb.field_72336_d, y2 = bb.field_72337_e, z2 = bb.field_72334_f;

        switch (face) {
            case UP:
                wr.func_181662_b(x1, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
                break;
            case DOWN:
                wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
                break;
            case NORTH:
                wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
                break;
            case SOUTH:
                wr.func_181662_b(x1, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
                break;
            case WEST:
                wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
                break;
            case EAST:
                wr.func_181662_b(x2, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
                wr.func_181662_b(x2, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
                break;
            default:
                break;
        }
    }

    /**
     * Emits four segments that form a closed loop around the chosen face, so each corner appears
     * in two segments. Faces are picked with the same plane rules as addFaceQuad.
     */
    private static void addFaceLines(WorldRenderer wr, AxisAlignedBB bb, EnumFacing face, float r, float g, float b, float a) {
        double x1 = bb.field_72340_a, y1 = bb.field_72338_b, z1 = bb.field_72339_c;
        double x2 = bb.field_72336_d, y2 = bb.field_72337_e, z2 = bb.field_72334_f;

        switch (face) {
            case UP:
                line(wr, x1, y2, z1, x2, y2, z1, r, g, b, a);
                line(wr, x2, y2, z1, x2, y2, z2, r, g, b, a);
                line(wr, x2, y2, z2, x1, y2, z2, r, g, b, a);
                line(wr, x1, y2, z2, x1, y2, z1, r, g, b, a);
                break;
            case DOWN:
                line(wr, x1, y1, z1, x2, y1, z1, r, g, b, a);
                line(wr, x2, y1, z1, x2, y1, z2, r, g, b, a);
                line(wr, x2, y1, z2, x1, y1, z2, r, g, b, a);
                line(wr, x1, y1, z2, x1, y1, z1, r, g, b, a);
                break;
            case NORTH:
                line(wr, x1, y1, z1, x2, y1, z1, r, g, b, a);
                line(wr, x2, y1, z1, x2, y2, z1, r, g, b, a);
                line(wr, x2, y2, z1, x1, y2, z1, r, g, b, a);
                line(wr, x1, y2, z1, x1, y1, z1, r, g, b, a);
                break;
            case SOUTH:
                line(wr, x1, y1, z2, x2, y1, z2, r, g, b, a);
                line(wr, x2, y1, z2, x2, y2, z2, r, g, b, a);
                line(wr, x2, y2, z2, x1, y2, z2, r, g, b, a);
                line(wr, x1, y2, z2, x1, y1, z2, r, g, b, a);
                break;
            case WEST:
                line(wr, x1, y1, z1, x1, y1, z2, r, g, b, a);
                line(wr, x1, y1, z2, x1, y2, z2, r, g, b, a);
                line(wr, x1, y2, z2, x1, y2, z1, r, g, b, a);
                line(wr, x1, y2, z1, x1, y1, z1, r, g, b, a);
                break;
            case EAST:
                line(wr, x2, y1, z1, x2, y1, z2, r, g, b, a);
                line(wr, x2, y1, z2, x2, y2, z2, r, g, b, a);
                line(wr, x2, y2, z2, x2, y2, z1, r, g, b, a);
                line(wr, x2, y2, z1, x2, y1, z1, r, g, b, a);
                break;
            default:
                break;
        }
    }

    /**
     * Emits 24 vertices in six groups of four. The order is top (y2), bottom (y1), east (x2), west
     * (x1), south (z2) and north (z1), so every face of the box is covered once.
     */
    private static void addBoxQuads(WorldRenderer wr, AxisAlignedBB bb, float r, float g, float b, float a) {
        double x1 = bb.field_72340_a, y1 = bb.field_72338_b, z1 = bb.field_72339_c;
        double x2 = bb.field_72336_d, y2 = bb.field_72337_e, z2 = bb.field_72334_f;

        wr.func_181662_b(x1, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z1).func_181666_a(r, g, b, a).func_181675_d();

        wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y1, z2).func_181666_a(r, g, b, a).func_181675_d();

        wr.func_181662_b(x2, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, z2).func_181666_a(r, g, b, a).func_181675_d();

        wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y2, z1).func_181666_a(r, g, b, a).func_181675_d();

        wr.func_181662_b(x1, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y2, z2).func_181666_a(r, g, b, a).func_181675_d();

        wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
    }

    /**
     * Emits the 12 box edges as 24 vertices: four at min y, four at max y and four vertical edges
     * joining matching corners.
     */
    private static void addBoxLines(WorldRenderer wr, AxisAlignedBB bb, float r, float g, float b, float a) {
        double x1 = bb.field_72340_a, y1 = bb.field_72338_b, z1 = bb.field_72339_c;
        double x2 = bb.field_72336_d, y2 = bb.field_72337_e, z2 = bb.field_72334_f;

        line(wr, x1, y1, z1, x2, y1, z1, r, g, b, a);
        line(wr, x2, y1, z1, x2, y1, z2, r, g, b, a);
        line(wr, x2, y1, z2, x1, y1, z2, r, g, b, a);
        line(wr, x1, y1, z2, x1, y1, z1, r, g, b, a);

        line(wr, x1, y2, z1, x2, y2, z1, r, g, b, a);
        line(wr, x2, y2, z1, x2, y2, z2, r, g, b, a);
        line(wr, x2, y2, z2, x1, y2, z2, r, g, b, a);
        line(wr, x1, y2, z2, x1, y2, z1, r, g, b, a);

        line(wr, x1, y1, z1, x1, y2, z1, r, g, b, a);
        line(wr, x2, y1, z1, x2, y2, z1, r, g, b, a);
        line(wr, x2, y1, z2, x2, y2, z2, r, g, b, a);
        line(wr, x1, y1, z2, x1, y2, z2, r, g, b, a);
    }

    /**
     * One segment is two consecutive vertices, each ended right after its colour is set, so
     * callers must always add lines in whole pairs.
     */
    private static void line(WorldRenderer wr, double x1, double y1, double z1, double x2, double y2, double z2, float r, float g, float b, float a) {
        wr.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
    }
}
