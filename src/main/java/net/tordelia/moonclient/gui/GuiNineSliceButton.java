/*
 * Button drawn as a nine-piece frame: four fixed-size corners, four edges stretched along one
 * axis, and a centre stretched both ways, so the same textures fit any button size. Each piece has
 * its own texture file, with a second set swapped in while the mouse is over the button. The label
 * is drawn last, in a colour chosen from the enabled and hover state.
 */
package net.tordelia.moonclient.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class GuiNineSliceButton extends GuiButton {

    /**
     * Normal-state pieces: corners, top and bottom edges, left and right edges, and the centre.
     */
    private static final ResourceLocation TL =
            new ResourceLocation("minecraft", "buttons/TL.png");
    private static final ResourceLocation TR =
            new ResourceLocation("minecraft", "buttons/TR.png");
    private static final ResourceLocation BL =
            new ResourceLocation("minecraft", "buttons/BL.png");
    private static final ResourceLocation BR =
            new ResourceLocation("minecraft", "buttons/BR.png");
    private static final ResourceLocation TOP =
            new ResourceLocation("minecraft", "buttons/TOP.png");
    private static final ResourceLocation BOTTOM =
            new ResourceLocation("minecraft", "buttons/BOTTOM.png");
    private static final ResourceLocation L =
            new ResourceLocation("minecraft", "buttons/L.png");
    private static final ResourceLocation R =
            new ResourceLocation("minecraft", "buttons/R.png");
    private static final ResourceLocation CENTER =
            new ResourceLocation("minecraft", "buttons/CENTER.png");


    /**
     * Hover-state pieces, matching the normal set one for one.
     */
    private static final ResourceLocation TL_H =
            new ResourceLocation("minecraft", "buttonshighlight/TL.png");
    private static final ResourceLocation TR_H =
            new ResourceLocation("minecraft", "buttonshighlight/TR.png");
    private static final ResourceLocation BL_H =
            new ResourceLocation("minecraft", "buttonshighlight/BL.png");
    private static final ResourceLocation BR_H =
            new ResourceLocation("minecraft", "buttonshighlight/BR.png");
    private static final ResourceLocation TOP_H =
            new ResourceLocation("minecraft", "buttonshighlight/TOP.png");
    private static final ResourceLocation BOTTOM_H =
            new ResourceLocation("minecraft", "buttonshighlight/BOTTOM.png");
    private static final ResourceLocation L_H =
            new ResourceLocation("minecraft", "buttonshighlight/L.png");
    private static final ResourceLocation R_H =
            new ResourceLocation("minecraft", "buttonshighlight/R.png");
    private static final ResourceLocation CENTER_H =
            new ResourceLocation("minecraft", "buttonshighlight/CENTER.png");

    /**
     * Width and height in pixels of each corner, and the thickness of every edge piece.
     */
    private final int corner = 4;

    public GuiNineSliceButton(int id, int x, int y, int width, int height, String text) {
        super(id, x, y, width, height, text);
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        // Nothing, not even the label, is drawn while field_146125_m is false.
        if (!this.field_146125_m) return;

        // Bounds are half-open: with x 90 and width 140, mouse x 90 to 229 counts as hovering and
        // 230 does not.
        boolean hovered =
                mouseX >= this.field_146128_h &&
                        mouseY >= this.field_146129_i &&
                        mouseX < this.field_146128_h + this.field_146120_f &&
                        mouseY < this.field_146129_i + this.field_146121_g;

        // Colour is reset to opaque white so earlier tinting does not carry into these textures.
        GlStateManager.func_179131_c(1, 1, 1, 1);

        int x = this.field_146128_h;
        int y = this.field_146129_i;
        int w = this.field_146120_f;
        int h = this.field_146121_g;

        // Chosen once per draw so all nine pieces switch together between the normal and hover
        // sets.
        ResourceLocation TL_T  = hovered ? TL_H  : TL;
        ResourceLocation TR_T  = hovered ? TR_H  : TR;
        ResourceLocation BL_T  = hovered ? BL_H  : BL;
        ResourceLocation BR_T  = hovered ? BR_H  : BR;
        ResourceLocation TOP_T = hovered ? TOP_H : TOP;
        ResourceLocation BOTTOM_T = hovered ? BOTTOM_H : BOTTOM;
        ResourceLocation L_T = hovered ? L_H : L;
        ResourceLocation R_T = hovered ? R_H : R;
        ResourceLocation CENTER_T = hovered ? CENTER_H : CENTER;


        mc.func_110434_K().func_110577_a(CENTER_T);
        // Texture size passed equals the drawn size, so each whole image is stretched once over
        // its piece; for a 140 by 16 button the centre is 132 by 8 at x + 4, y + 4. Width and
        // height below 8 would give middle pieces a negative size.
        func_146110_a(
                x + corner, y + corner,
                0, 0,
                w - corner * 2,
                h - corner * 2,
                w - corner * 2,
                h - corner * 2
        );

        mc.func_110434_K().func_110577_a(TOP_T);
        // Top and bottom edges are corner-high strips spanning the width between the corners; the
        // bottom one starts at y + h - 4.
        func_146110_a(
                x + corner, y,
                0, 0,
                w - corner * 2, corner,
                w - corner * 2, corner
        );

        mc.func_110434_K().func_110577_a(BOTTOM_T);
        func_146110_a(
                x + corner, y + h - corner,
                0, 0,
                w - corner * 2, corner,
                w - corner * 2, corner
        );

        mc.func_110434_K().func_110577_a(L_T);
        // Left and right edges are corner-wide strips spanning the height between the corners; the
        // right one starts at x + w - 4.
        func_146110_a(
                x, y + corner,
                0, 0,
                corner, h - corner * 2,
                corner, h - corner * 2
        );

        mc.func_110434_K().func_110577_a(R_T);
        func_146110_a(
                x + w - corner, y + corner,
                0, 0,
                corner, h - corner * 2,
                corner, h - corner * 2
        );

        // Corners are drawn after the edges and centre, so they sit on top wherever pieces meet.
        mc.func_110434_K().func_110577_a(TL_T);
        func_146110_a(x, y, 0, 0, corner, corner, corner, corner);

        mc.func_110434_K().func_110577_a(TR_T);
        func_146110_a(x + w - corner, y, 0, 0, corner, corner, corner, corner);

        mc.func_110434_K().func_110577_a(BL_T);
        func_146110_a(x, y + h - corner, 0, 0, corner, corner, corner, corner);

        mc.func_110434_K().func_110577_a(BR_T);
        func_146110_a(x + w - corner, y + h - corner, 0, 0, corner, corner, corner, corner);

        int color;
        // A disabled button stays grey even while hovered, because field_146124_l is checked
        // before hover.
        if (!this.field_146124_l) {
            color = 0xA0A0A0;
        } else if (hovered) {
            color = 0xFFFFFF;
        } else {
            color = 0xE0E0E0;
        }

        // Text is centred on x + w / 2, and (h - 8) / 2 centres an 8-pixel line vertically: y + 4
        // for height 16, y + 3 for height 14.
        func_73732_a(
                mc.field_71466_p,
                this.field_146126_j,
                x + w / 2,
                y + (h - 8) / 2,
                color
        );
    }
}
