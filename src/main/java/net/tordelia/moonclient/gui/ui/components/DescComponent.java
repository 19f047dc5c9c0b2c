/*
 * Renders a collapsible module description: a half-scale header line and, when expanded, the
 * property's text wrapped to the panel width below it at 8 pixels per line. A left click on the
 * header toggles expanded, but only while the parent module's panelExpand is set. getHeight
 * repeats draw's wrap so the layout reserves exactly the drawn space. update refreshes the
 * hit-test origin from the category and offsetY, so it must run before mouseDown relies on x and
 * y.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.gui.ui.Component;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.misc.enums.ChatColors;

import org.lwjgl.opengl.GL11;

public class DescComponent implements Component {
    private final DescProperty property;
    private final ModuleComponent module;
    private int offsetY;
    private int x;
    private int y;
    private boolean expanded = false;

    // Scale used when rendering text (0.5 keeps it small to match GUI style)
    private static final double TEXT_SCALE = 0.5;

    public DescComponent(DescProperty property, ModuleComponent parentModule, int offsetY) {
        this.property = property;
        this.module = parentModule;
        this.offsetY = offsetY;
        // The initial x is the panel's right edge and y uses the parent's offsetY, so clicks only
        // match this component's own row once update has replaced them.
        this.x = parentModule.category.getX() + parentModule.category.getWidth();
        this.y = parentModule.category.getY() + parentModule.offsetY;
    }

    @Override
    public void draw(AtomicInteger offset) {
        // Compute rendering coordinates in full-resolution space (panel coordinates);
        // fixed pixel offsets are applied while the text is scaled down.
        int baseX = module.category.getX() + 4;
        int baseY = module.category.getY() + offsetY + 4;
        int width = module.category.getWidth() - 8;

        // Draw header at 0.5 scale with coordinates divided by 0.5
        GL11.glPushMatrix();
        GL11.glScaled(TEXT_SCALE, TEXT_SCALE, TEXT_SCALE);
        Minecraft.func_71410_x().field_71466_p.func_175065_a(
                ChatColors.formatColor("&9Description&f[ + ]"),
                (float) (baseX / TEXT_SCALE),
                (float) (baseY / TEXT_SCALE),
                -1,
                false
        );
        if (expanded) {
            String desc = ChatColors.formatColor(property.getValue());
            // The wrap width is in scaled-text space: a 100-pixel panel gives width 92 and
            // wrapWidth 184, because text drawn at 0.5 scale takes half the space.
            int wrapWidth = (int) (width / TEXT_SCALE); // in scaled-text coordinate space
            List<String> lines = Minecraft.func_71410_x().field_71466_p.func_78271_c(desc, wrapWidth);
            // Lines start 8 panel pixels below the header and advance by 8; dividing by TEXT_SCALE
            // maps them into the scaled matrix, so baseY 50 draws the first line at 116.
            int lineY = baseY + 8;
            for (String line : lines) {
                Minecraft.func_71410_x().field_71466_p.func_175065_a(
                        line,
                        (float) (baseX / TEXT_SCALE),
                        (float) (lineY / TEXT_SCALE),
                        -1,
                        false
                );
                lineY += 8;
            }
        }
        GL11.glPopMatrix();
    }

    @Override
    public void update(int mousePosX, int mousePosY) {
        this.y = module.category.getY() + offsetY;
        this.x = module.category.getX();
    }

    @Override
    public void mouseDown(int mx, int my, int button) {
        // Clicks are ignored while the module panel is collapsed.
        if (button == 0 && isHovered(mx, my) && module.panelExpand) {
            expanded = !expanded;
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
        // This must match draw's wrapping or the following components would overlap or leave gaps;
        // three wrapped lines give 12 + 3 * 8 = 36.
        if (!expanded) return 12;
        int width = module.category.getWidth() - 8;
        int wrapWidth = (int) (width / TEXT_SCALE);
        List<String> lines = Minecraft.func_71410_x().field_71466_p.func_78271_c(ChatColors.formatColor(property.getValue()), wrapWidth);
        return 12 + lines.size() * 8;
    }

    @Override
    public void setComponentStartAt(int newOffsetY) {
        this.offsetY = newOffsetY;
    }

    @Override
    public boolean isVisible() {
        return property.isVisible();
    }

    private boolean isHovered(int mx, int my) {
        // The hit area is 11 pixels tall from y, one pixel shorter than the 12-pixel collapsed
        // height.
        return mx > this.x && mx < this.x + module.category.getWidth() && my > this.y && my < this.y + 11;
    }
}
