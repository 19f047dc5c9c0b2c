/*
 * Shows a numeric property as a slider: the base label at the top of a 16-pixel row, then a
 * 3-pixel track with a filled part. A left press inside the row sets dragging, update then moves
 * the value to the mouse each time it is called, and mouseReleased stops the drag. The mouse x is
 * turned into a string and passed to the property's parseString, so the range checks stay with the
 * property.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.concurrent.atomic.AtomicInteger;

import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.modules.SliderColors;
import net.tordelia.moonclient.util.RenderUtil;

/**
 * An int, float or percent property as its label over a bar from min at the left end to max at
 * the right end. Pressing the left button on the row and dragging sets the value.
 */
public class SliderComponent extends PropertyComponent<Property<? extends Number>> {
    private final double min;
    private final double max;
    /**
     * True from a left press on this row until any mouse release; it also switches the fill to the
     * drag colour.
     */
    private boolean dragging;

    public SliderComponent(Property<? extends Number> property, double min, double max, ModuleComponent parentModule, int offsetY) {
        super(property, parentModule, offsetY);
        this.min = min;
        this.max = max;
    }

    @Override
    public void draw(AtomicInteger offset) {
        super.draw(offset);
        SliderColors colors = SliderColors.INSTANCE;
        boolean custom = colors != null && colors.use();
        // 11 pixels below the row top puts the 3-pixel bar under the label and inside the 16-pixel
        // height.
        int y = parentModule.category.getY() + offsetY + 11;
        int track = custom ? colors.getTrackARGB() : 0xFF202020;
        int fill = custom ? (dragging ? colors.getFillDragARGB() : colors.getFillIdleARGB()) : 0xFF3B82F6;
        // e.g. 0.8 in 0.5..2.0 fills a fifth of the bar.
        double fillRight = getBarLeft() + (getBarRight() - getBarLeft()) * (property.getValue().doubleValue() - min) / (max - min);
        // The track is drawn first, so the fill covers its left part.
        RenderUtil.drawRect(getBarLeft(), y, getBarRight(), y + 3, track);
        RenderUtil.drawRect(getBarLeft(), y, fillRight, y + 3, fill);
    }

    @Override
    public void update(int mouseX, int mouseY) {
        if (dragging) {
            setValue(mouseX);
        }
    }

    @Override
    public void mouseDown(int x, int y, int button) {
        // Every press reassigns dragging, so a press elsewhere or with another button ends a drag.
        // The immediate update makes a plain click jump the value to the mouse.
        dragging = button == 0 && isHovered(x, y);
        update(x, y);
    }

    @Override
    public void mouseReleased(int x, int y, int button) {
        dragging = false;
    }

    @Override
    public int getHeight() {
        // Taller than the 12-pixel base row to make room for the bar; isHovered uses this height
        // too.
        return 16;
    }

    private int getBarLeft() {
        return parentModule.category.getX() + 4;
    }

    private int getBarRight() {
        return parentModule.category.getX() + parentModule.category.getWidth() - 4;
    }

    /**
     * The mouse position is clamped to the bar, so dragging past either end gives min or max.
     * Floats keep two decimals; the property's own setValue still refuses what it refuses.
     */
    private void setValue(int mouseX) {
        // Bar from x 104 to 196 (panel at x 100, width 100): the mouse at 150 gives t = 46 / 92 =
        // 0.5, and with min 0 and max 10 the value is 5.0.
        double t = Math.max(0.0, Math.min(1.0, (mouseX - getBarLeft()) / (double) (getBarRight() - getBarLeft())));
        double value = min + (max - min) * t;
        // Int and percent values are rounded to whole numbers, because Integer.parseInt refuses
        // "5.0". For example 3.456 becomes "3.46" for a float and "3" otherwise.
        property.parseString(property instanceof FloatProperty ? String.valueOf(Math.round(value * 100) / 100.0) : String.valueOf(Math.round(value)));
    }
}
