/*
 * Draws a pixel crosshair at the center of the scaled screen on each 2D render, reading a boolean
 * grid and a color from the module settings. The resolution setting picks both the grid array from
 * CustomCrosshairData and its edge length, and the 64 grid is shrunk to 0.4 about the center so
 * both sizes look alike. Cells that are true become filled squares, drawn either in the chosen
 * ARGB color or in white under an XOR logic op when vanilla-blend is on. Other code can ask
 * shouldHideVanilla whether to suppress the normal crosshair, while openScreen and the color
 * button open the editors.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.CustomCrosshairData;
import net.tordelia.moonclient.gui.newscreens.GuiCustomScreen;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorPropertyALPHA;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.opengl.GL11;

/**
 * Custom crosshair drawn from a 16x16 or 64x64 grid held in {@link CustomCrosshairData}.
 */
public class CustomScreen extends Module
{
    public final ModeProperty resolution = new ModeProperty("resolution", 0, new String[] { "16x16", "64x64" });
    public final IntProperty scale = new IntProperty("scale", 1, 1, 1);
    public final BooleanProperty hideVanilla = new BooleanProperty("hide-vanilla", true);
    public final BooleanProperty hideInThirdPerson = new BooleanProperty("hide-thirdperson", true);
    public final BooleanProperty vanillaBlend = new BooleanProperty("vanilla-blend", false);
    public final ColorPropertyALPHA crosshairColor = new ColorPropertyALPHA("color", -1);
    /**
     * Clicking runs openColorPickerALPHA, which hands crosshairColor to the picker, and getARGB
     * reads that same property each frame.
     */
    public final ButtonProperty colorButton = new ButtonProperty("color-mode", this::openColorPickerALPHA);

    public CustomScreen()
    {
        super("CustomCrosshair", false);
    }

    public void openScreen()
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null)
        {
            return;
        }
        mc.func_147108_a(new GuiCustomScreen());
    }

    public void openColorPickerALPHA()
    {
        ColorPickerALPHA.open(this.crosshairColor);
    }

    public boolean shouldHideVanilla()
    {
        // True only while the module is enabled and hide-vanilla is set.
        return this.enabled && this.hideVanilla.getValue();
    }

    public int getARGB()
    {
        return this.crosshairColor.getValue();
    }

    private boolean isInFirstPerson()
    {
        Minecraft mc = Minecraft.func_71410_x();
        // A missing client or settings object counts as first person, so hide-thirdperson never
        // hides the crosshair in that case.
        if (mc == null || mc.field_71474_y == null)
        {
            return true;
        }
        return mc.field_71474_y.field_74320_O == 0;
    }

    public int getGridSize()
    {
        int mode = this.resolution.getValue();
        // Mode 0 gives 16 and any other value gives 64, matching getGrid's choice so the size and
        // the array always agree.
        if (mode == 0)
        {
            return 16;
        }
        return 64;
    }

    public boolean[][] getGrid()
    {
        int mode = this.resolution.getValue();
        if (mode == 0)
        {
            return CustomCrosshairData.grid16;
        }
        return CustomCrosshairData.grid64;
    }

    @EventTarget
    public void onRender2D(Render2DEvent event)
    {
        if (!this.isEnabled())
        {
            return;
        }
        if (this.hideInThirdPerson.getValue() && !this.isInFirstPerson())
        {
            return;
        }

        // Called before the player check, so the data loads even on frames where drawing is then
        // skipped.
        CustomCrosshairData.ensureLoaded();

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null)
        {
            return;
        }

        ScaledResolution sr = new ScaledResolution(mc);
        int centerX = sr.func_78326_a() / 2;
        int centerY = sr.func_78328_b() / 2;

        // The grid is indexed [x][y] and must be at least size by size, since the loop reads every
        // cell.
        boolean[][] grid = this.getGrid();
        int size = this.getGridSize();
        int argb = this.getARGB();

        /* The 64x64 grid is drawn scaled down to keep a similar on-screen size. */
        float scaleFactor = size == 16 ? 1.0F : 0.4F;
        float cellSize = (float)this.scale.getValue().intValue();
        float totalSize = cellSize * (float)size;
        // Centers the grid. With center 320, cell 1 and size 64, the total is 64 and startX is 288
        // (288.5 after the offset below); for size 16, startX is 312.
        float startX = (float)centerX - totalSize / 2.0F;
        float startY = (float)centerY - totalSize / 2.0F;

        /* Half-pixel offset for the 64x64 grid */
        if (size != 16)
        {
            startX += 0.5F;
            startY += 0.5F;
        }

        boolean useVanilla = this.vanillaBlend.getValue();

        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try
        {
            /* Translate to center, scale matrix, translate back */
            GL11.glTranslatef((float)centerX, (float)centerY, 0.0F);
            GL11.glScalef(scaleFactor, scaleFactor, 1.0F);
            GL11.glTranslatef((float)(-centerX), (float)(-centerY), 0.0F);

            if (useVanilla)
            {
                // Under XOR, each cell drawn in white (-1) inverts the pixels beneath it, so the
                // crosshair shows against any background; the color setting is ignored in this
                // mode.
                GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
                GL11.glLogicOp(GL11.GL_XOR);
            }

            for (int x = 0; x < size; ++x)
            {
                for (int y = 0; y < size; ++y)
                {
                    // Only true cells are filled; each square is cellSize wide, and its corner is
                    // truncated to whole units.
                    if (grid[x][y])
                    {
                        int px = (int)(startX + (float)x * cellSize);
                        int py = (int)(startY + (float)y * cellSize);
                        Gui.func_73734_a(px, py, px + (int)cellSize, py + (int)cellSize, useVanilla ? -1 : argb);
                    }
                }
            }
        }
        finally
        {
            /* Restores GL_ALL_ATTRIB_BITS pushed above */
            GL11.glPopAttrib();
            GL11.glPopMatrix();
            // GlStateManager is then called directly, and its color is reset to opaque white,
            // because the raw GL11 calls above do not go through it.
            GlStateManager.func_179098_w();
            GlStateManager.func_179141_d();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
