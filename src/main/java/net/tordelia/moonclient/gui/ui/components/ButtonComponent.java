/*
 * Renders a button property as a half-scale "Name: [Click]" label inside the parent module's
 * category panel, and calls the property's press action on a left click within its 12-pixel row.
 * Its position is the category origin plus offsetY, which the layout sets through
 * setComponentStartAt, and drawing and hit testing both read that same offset.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.ui.Component;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.misc.enums.ChatColors;

import org.lwjgl.opengl.GL11;

public class ButtonComponent implements Component{
    private final ButtonProperty property;
    private final ModuleComponent parent;
    private int offsetY;

    public ButtonComponent(ButtonProperty property, ModuleComponent parent, int offsetY) {
        this.property = property;
        this.parent = parent;
        this.offsetY = offsetY;
    }

    @Override
    public void draw(AtomicInteger offset) {
        GL11.glPushMatrix();
        GL11.glScaled(0.5, 0.5, 0.5);

        Minecraft mc = Minecraft.func_71410_x();

        String text = property.getName() + ": ";
        String value = "&9[Click]";

        // Coordinates are in panel space and are doubled when passed to the font renderer to undo
        // the 0.5 scale, so x = 10 is drawn at 20.
        int x = parent.category.getX() + 4;
        int y = parent.category.getY() + offsetY + 4;
        mc.field_71466_p.func_175065_a(text, x * 2, y * 2, -1, true);
        // The label width is measured at full scale and halved into panel space, so the value
        // starts right after the label.
        int width = (int) (mc.field_71466_p.func_78256_a(text) * 0.5);
        mc.field_71466_p.func_175065_a(ChatColors.formatColor(value), (x + width) * 2, y * 2, -1, true);

        GL11.glPopMatrix();
    }

    @Override
    public void update(int mouseX, int mouseY) {
    }

    @Override
    public void mouseDown(int x, int y, int button) {
        // Only button 0 (left) presses, and only inside the same row that draw uses.
        if(isHovered(x, y) && button == 0) {
            property.press();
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

    /**
     * The bounds are strict: the row spans the category width and the 12 pixels after offsetY,
     * matching getHeight, and a click exactly on an edge does not count.
     */
    private boolean isHovered(int x, int y) {
        return ((x > parent.category.getX()) && (x < parent.category.getX() + parent.category.getWidth()) && (y > parent.category.getY() + offsetY) && (y < parent.category.getY() + offsetY + 12));
    }
}
