/*
 * Base for one settings row inside a module's panel: draw writes the property's name and
 * getValueText() at the panel's position plus offsetY, and mouseDown passes a press inside the
 * row's box on to click(). The layout moves the row through setComponentStartAt and reads
 * getHeight() to place the next row. Subclasses change the height, the text, the click handling
 * and the drawing on top.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.ui.Component;
import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.module.modules.SliderColors;

import org.lwjgl.opengl.GL11;

/**
 * A 12-pixel row showing "name: value" for one property; a click on it goes to click().
 */
public abstract class PropertyComponent<P extends Property<?>> implements Component {
    protected final P property;
    protected final ModuleComponent parentModule;
    /**
     * Y offset of this row from the top of the category panel, replaced each time the layout calls
     * setComponentStartAt.
     */
    protected int offsetY;

    public PropertyComponent(P property, ModuleComponent parentModule, int offsetY) {
        this.property = property;
        this.parentModule = parentModule;
        this.offsetY = offsetY;
    }

    @Override
    public void draw(AtomicInteger offset) {
        int x = parentModule.category.getX() + 4;
        // The 4-pixel inset is a margin for the text only; isHovered measures from the panel edge,
        // so the clickable box is wider than the text.
        int y = parentModule.category.getY() + offsetY + 4;
        // Text at half scale, so coordinates are doubled.
        GL11.glPushMatrix();
        GL11.glScaled(0.5, 0.5, 0.5);
        Minecraft.func_71410_x().field_71466_p.func_175065_a(property.getName() + ": " + getValueText(), x * 2, y * 2, getTextColor(), true);
        // Popping puts back the unscaled matrix, so whatever is drawn after this row is at full
        // size.
        GL11.glPopMatrix();
    }

    @Override
    public void update(int mouseX, int mouseY) {
    }

    @Override
    public void mouseDown(int x, int y, int button) {
        // A press outside this row's box is dropped, so click() only sees presses on the row
        // itself.
        if (isHovered(x, y)) {
            click(button);
        }
    }

    @Override
    public void mouseReleased(int x, int y, int button) {
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
    }

    @Override
    public int getHeight() {
        return 12;
    }

    @Override
    public void setComponentStartAt(int offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public boolean isVisible() {
        return property.isVisible();
    }

    protected void click(int button) {
    }

    protected String getValueText() {
        return property.formatValue();
    }

    /**
     * SliderColors' text colour while it is on, else white.
     */
    protected static int getTextColor() {
        SliderColors colors = SliderColors.INSTANCE;
        // -1 is 0xFFFFFFFF, opaque white; a null INSTANCE also gives white.
        return colors != null && colors.use() ? colors.getTextARGB() : -1;
    }

    protected boolean isHovered(int x, int y) {
        int px = parentModule.category.getX();
        int py = parentModule.category.getY() + offsetY;
        // The box is half-open, using the full panel width and getHeight() rows from the row's
        // top. With the panel at y 100, offsetY 20 and height 12, y 120 to 131 hit and 132 does
        // not.
        return x >= px && x < px + parentModule.category.getWidth() && y >= py && y < py + getHeight();
    }
}
