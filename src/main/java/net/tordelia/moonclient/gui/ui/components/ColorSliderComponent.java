/*
 * Edits a plain RGB colour with three drag bars; ModuleComponent positions it through
 * setComponentStartAt and forwards the mouse events, and the owning panel's x and y anchor
 * everything. A press on a channel row records that channel in dragging and sets its value at
 * once; each update while dragging reads the mouse again, and any release stops the drag. Colours
 * for the text, track and fill come from SliderColors when it exists and is in use.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.ui.Component;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.module.modules.SliderColors;
import net.tordelia.moonclient.util.RenderUtil;

import org.lwjgl.opengl.GL11;

/**
 * A colour property as a label row with a swatch, then one slider per channel (R, G, B). Dragging
 * a slider sets that channel from 0 at its left end to 255 at its right end.
 */
public class ColorSliderComponent implements Component {
    private static final int LABEL_HEIGHT = 12;
    private static final int SLIDER_HEIGHT = 10;
    private static final String[] CHANNELS = {"R", "G", "B"};
    // Fill colours used while SliderColors is off.
    private static final int[] CHANNEL_COLORS = {0xFFC04040, 0xFF40C040, 0xFF4060E0};

    private final ColorProperty property;
    private final ModuleComponent parentModule;
    /**
     * Top of this row relative to the panel; each layout resets it.
     */
    private int offsetY;
    // Index of the channel being dragged, or -1.
    private int dragging = -1;

    public ColorSliderComponent(ColorProperty property, ModuleComponent parentModule, int offsetY) {
        this.property = property;
        this.parentModule = parentModule;
        this.offsetY = offsetY;
    }

    @Override
    public void draw(AtomicInteger offset) {
        Minecraft mc = Minecraft.func_71410_x();
        int x = parentModule.category.getX() + 4;
        int y = parentModule.category.getY() + offsetY;
        // Alpha bits are dropped before drawing and editing, so after a drag the stored value
        // holds only RGB.
        int rgb = property.getValue() & 0xFFFFFF;

        SliderColors colors = SliderColors.INSTANCE;
        boolean custom = colors != null && colors.use();
        // -1 draws opaque white.
        int textColor = custom ? colors.getTextARGB() : -1;

        // For example, a property named Color holding 0x3B82F6 shows "Color: #3B82F6".
        String label = property.getName() + ": " + String.format("#%06X", rgb);
        // Text at half scale, so coordinates are doubled; its width is halved back to panel units.
        GL11.glPushMatrix();
        GL11.glScaled(0.5, 0.5, 0.5);
        mc.field_71466_p.func_175065_a(label, x * 2, (y + 4) * 2, textColor, true);
        for (int i = 0; i < CHANNELS.length; i++) {
            int rowY = y + LABEL_HEIGHT + i * SLIDER_HEIGHT;
            String text = CHANNELS[i] + " " + channel(rgb, i);
            mc.field_71466_p.func_175065_a(text, x * 2, (rowY + 3) * 2, textColor, true);
        }
        GL11.glPopMatrix();

        // The swatch sits 3 units past the end of the label and is always opaque.
        int swatchX = x + (int) (mc.field_71466_p.func_78256_a(label) * 0.5) + 3;
        RenderUtil.drawRect(swatchX, y + 3, swatchX + 6, y + 9, 0xFF000000 | rgb);

        for (int i = 0; i < CHANNELS.length; i++) {
            int rowY = y + LABEL_HEIGHT + i * SLIDER_HEIGHT;
            // Bars start 24 units in, which leaves room for the channel labels drawn at x + 4.
            int left = getBarLeft();
            int right = getBarRight();
            int track = custom ? colors.getTrackARGB() : 0xFF202020;
            int fill;
            if (custom) {
                // The bar being dragged uses the drag fill, so the active channel stands out.
                fill = dragging == i ? colors.getFillDragARGB() : colors.getFillIdleARGB();
            } else {
                fill = CHANNEL_COLORS[i];
            }
            // e.g. a value of 255 fills the whole bar, 0 leaves it empty.
            double fillRight = left + (right - left) * channel(rgb, i) / 255.0;
            // The track is drawn first and the fill over it, both 4 units tall in the middle of
            // the 10-unit row.
            RenderUtil.drawRect(left, rowY + 3, right, rowY + 7, track);
            RenderUtil.drawRect(left, rowY + 3, fillRight, rowY + 7, fill);
        }
    }

    @Override
    public void update(int mouseX, int mouseY) {
        if (dragging >= 0) {
            // Only mouseX is used, so the drag continues even when the cursor leaves the row
            // vertically.
            setChannel(dragging, mouseX);
        }
    }

    @Override
    public void mouseDown(int x, int y, int button) {
        // Only a left click in an expanded module starts a drag.
        if (button != 0 || !parentModule.panelExpand) return;

        int panelX = parentModule.category.getX();
        // The press must be inside the panel's width; y alone picks the channel.
        if (x < panelX || x >= panelX + parentModule.category.getWidth()) return;

        for (int i = 0; i < CHANNELS.length; i++) {
            // Rows start below the label: with offsetY 40, the red row spans 52 to 61 below the
            // panel's top.
            int rowY = parentModule.category.getY() + offsetY + LABEL_HEIGHT + i * SLIDER_HEIGHT;
            if (y >= rowY && y < rowY + SLIDER_HEIGHT) {
                dragging = i;
                setChannel(i, x);
                return;
            }
        }
    }

    @Override
    public void mouseReleased(int x, int y, int button) {
        // Ends any drag on release, whatever the button or position.
        dragging = -1;
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
    }

    @Override
    public int getHeight() {
        // 12 + 3 × 10 = 42 units.
        return LABEL_HEIGHT + CHANNELS.length * SLIDER_HEIGHT;
    }

    @Override
    public void setComponentStartAt(int offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public boolean isVisible() {
        return property.isVisible();
    }

    private int getBarLeft() {
        return parentModule.category.getX() + 24;
    }

    private int getBarRight() {
        return parentModule.category.getX() + parentModule.category.getWidth() - 4;
    }

    /**
     * Channel 0 is red, 1 green, 2 blue.
     */
    private static int channel(int rgb, int index) {
        // For example, 0x3B82F6 with index 1 shifts right by 8 to 0x3B82 and masks to 0x82.
        return rgb >> (16 - index * 8) & 0xFF;
    }

    /**
     * The mouse position is clamped to the bar, so dragging past either end gives 0 or 255.
     */
    private void setChannel(int index, int mouseX) {
        int left = getBarLeft();
        int right = getBarRight();
        // Fraction along the bar: with the panel at x 10 the bar runs from 34 to 106, so mouse 70
        // gives (70 - 34) / 72 = 0.5, which rounds to 128.
        double t = (mouseX - left) / (double) (right - left);
        int value = (int) Math.round(Math.max(0.0, Math.min(1.0, t)) * 255.0);

        int shift = 16 - index * 8;
        int rgb = property.getValue() & 0xFFFFFF;
        // Clears the channel's 8 bits and ORs in the new value, leaving the other channels alone;
        // for example, green set to 0 in 0x3B82F6 gives 0x3B00F6.
        rgb = (rgb & ~(0xFF << shift)) | (value << shift);
        property.setValue(rgb);
    }
}
