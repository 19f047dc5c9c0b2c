/*
 * Builds one property row per property of the module's class, once, picking the row type by the
 * property's runtime class, and keeps the rows in that order. CategoryComponent drives it:
 * setComponentStartAt places the visible rows and the bind row, getHeight reports the space they
 * take, and draw, update and input are forwarded only while panelExpand is true. Its own binding
 * flag and each child's isBinding together decide whether ClickGui sends keys here before anything
 * else.
 */
package net.tordelia.moonclient.gui.ui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.gui.ui.Component;
import net.tordelia.moonclient.gui.ui.dataset.BindStage;
import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorPropertyALPHA;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.handlers.property.properties.TextProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.util.RenderUtil;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * One module row of a panel: left click toggles the module, right click expands it. Expanded, it
 * shows a row for each of the module's visible properties, then a bind row.
 */
public class ModuleComponent {
    public static final int HEIGHT = 16;
    private static final int BIND_HEIGHT = 12;

    /**
     * category and panelExpand are read by child rows such as ColorSliderComponent to place
     * themselves and to decide whether to react.
     */
    public Module mod;
    public CategoryComponent category;
    /**
     * Top of the module row relative to the panel's top.
     */
    public int offsetY;
    public boolean panelExpand;

    private final List<Component> components = new ArrayList<>();
    /**
     * Where the bind row starts relative to the panel, as set by the last layout.
     */
    private int bindOffsetY;
    /**
     * Waiting for a new module key; cleared by the next key or by expanding or collapsing.
     */
    private boolean binding;

    public ModuleComponent(Module mod, CategoryComponent category, int offsetY) {
        // category and offsetY are set first: DescComponent's constructor reads them.
        this.mod = mod;
        this.category = category;
        this.offsetY = offsetY;

        // A module class with no registered properties keeps an empty list, so it expands to just
        // the bind row.
        List<Property<?>> properties = Moon.propertyManager.properties.get(mod.getClass());
        if (properties == null) return;

        // These starting offsets assume the module row sits at offsetY; the panel's layout
        // replaces them before anything is drawn.
        int y = offsetY + HEIGHT;
        for (Property<?> p : properties) {
            Component c = null;
            // The first matching check wins, which matters if one property class extends another;
            // a property of any other type gets no row.
            if (p instanceof DescProperty) {
                c = new DescComponent((DescProperty) p, this, y);
            } else if (p instanceof ButtonProperty) {
                c = new ButtonComponent((ButtonProperty) p, this, y);
            } else if (p instanceof ColorProperty) {
                c = new ColorSliderComponent((ColorProperty) p, this, y);
            } else if (p instanceof BooleanProperty) {
                c = new BooleanComponent((BooleanProperty) p, this, y);
            } else if (p instanceof ModeProperty) {
                c = new ModeComponent((ModeProperty) p, this, y);
            } else if (p instanceof IntProperty) {
                IntProperty ip = (IntProperty) p;
                c = new SliderComponent(ip, ip.getMin(), ip.getMax(), this, y);
            } else if (p instanceof FloatProperty) {
                FloatProperty fp = (FloatProperty) p;
                c = new SliderComponent(fp, fp.getMin(), fp.getMax(), this, y);
            } else if (p instanceof TextProperty) {
                c = new TextComponent((TextProperty) p, this, y);
            } else if (p instanceof KeyProperty) {
                c = new KeyComponent((KeyProperty) p, this, y);
            } else if (p instanceof ColorPropertyALPHA) {
                c = new ColorALPHAComponent((ColorPropertyALPHA) p, this, y);
            }
            // Skipped properties take no space.
            if (c != null) {
                components.add(c);
                y += c.getHeight();
            }
        }
    }

    /**
     * Places the row at offsetY and its visible children below it, one after another.
     */
    public void setComponentStartAt(int offsetY) {
        this.offsetY = offsetY;
        int y = offsetY + HEIGHT;
        for (Component c : components) {
            // Hidden rows keep their old offset but add no height, so the rows after them close
            // the gap.
            if (!c.isVisible()) continue;
            c.setComponentStartAt(y);
            y += c.getHeight();
        }
        this.bindOffsetY = y;
    }

    public int getHeight() {
        // Collapsed, only the 16-unit row counts; expanded with visible rows of 12 and 42, the
        // height is 16 + 54 + 12 = 82.
        if (!panelExpand) return HEIGHT;
        int h = HEIGHT;
        for (Component c : components) {
            if (c.isVisible()) h += c.getHeight();
        }
        return h + BIND_HEIGHT;
    }

    public void draw(AtomicInteger offset) {
        Minecraft mc = Minecraft.func_71410_x();
        int x = category.getX();
        int y = category.getY() + offsetY;
        int w = category.getWidth();

        HUD hud = Moon.moduleManager.getModule(HUD.class);
        // Alpha is forced to full here, as in the panel header.
        int accent = hud != null ? 0xFF000000 | hud.moduleColor.getValue() : 0xFF3B82F6;
        int textOn = hud != null ? 0xFF000000 | hud.moduleTextColor.getValue() : -1;

        RenderUtil.drawRect(x, y, x + w, y + HEIGHT, mod.isEnabled() ? 0xFF1E1E1E : 0xFF161616);
        // An enabled module gets an accent bar on its left edge.
        if (mod.isEnabled()) {
            RenderUtil.drawRect(x, y, x + 2, y + HEIGHT, accent);
        }

        // Text is drawn at half scale, so its coordinates are doubled.
        GL11.glPushMatrix();
        GL11.glScaled(0.5, 0.5, 0.5);
        mc.field_71466_p.func_175065_a(mod.getName(), (x + 6) * 2, (y + 6) * 2, mod.isEnabled() ? textOn : 0xFFAAAAAA, true);
        mc.field_71466_p.func_175065_a(panelExpand ? "-" : "+", (x + w - 8) * 2, (y + 6) * 2, 0xFFAAAAAA, true);
        GL11.glPopMatrix();
        // Counts this module row in the frame-wide counter that ClickGui shares across panels.
        offset.incrementAndGet();

        // A collapsed module draws nothing below its own row.
        if (!panelExpand) return;

        for (Component c : components) {
            if (!c.isVisible()) continue;
            c.draw(offset);
            offset.incrementAndGet();
        }

        String bind;
        if (binding) {
            bind = BindStage.binding;
        } else {
            // Key 0 prints NONE; any other code uses LWJGL's key name.
            bind = BindStage.bind + ": " + (mod.getKey() == 0 ? "NONE" : Keyboard.getKeyName(mod.getKey()));
        }
        GL11.glPushMatrix();
        GL11.glScaled(0.5, 0.5, 0.5);
        mc.field_71466_p.func_175065_a(bind, (x + 4) * 2, (category.getY() + bindOffsetY + 4) * 2, binding ? 0xFFFFFF55 : -1, true);
        GL11.glPopMatrix();
        offset.incrementAndGet();
    }

    public void update(int mouseX, int mouseY) {
        if (!panelExpand) return;
        for (Component c : components) {
            if (c.isVisible()) c.update(mouseX, mouseY);
        }
    }

    public void mouseDown(int x, int y, int button) {
        // Clicks on the module row itself never reach the children or the bind row.
        if (isHovered(x, y, offsetY, HEIGHT)) {
            if (button == 0) {
                mod.toggle();
            } else if (button == 1) {
                panelExpand = !panelExpand;
                // Expanding or collapsing cancels a pending bind, so keys are not captured by a
                // row that has moved or is hidden.
                binding = false;
            }
            return;
        }

        if (!panelExpand) return;

        // Every visible child sees the press and does its own hit test; the bind-row check below
        // runs as well.
        for (Component c : components) {
            if (c.isVisible()) c.mouseDown(x, y, button);
        }

        // A second left click on the bind row cancels the wait.
        if (button == 0 && isHovered(x, y, bindOffsetY, BIND_HEIGHT)) {
            binding = !binding;
        }
    }

    public void mouseReleased(int x, int y, int button) {
        if (!panelExpand) return;
        for (Component c : components) {
            if (c.isVisible()) c.mouseReleased(x, y, button);
        }
    }

    /**
     * While binding, Escape cancels, Backspace or Delete clears the key and any other key becomes
     * the module's key.
     */
    public void keyTyped(char typedChar, int keyCode) {
        // The bind row takes the key before any child does and consumes it.
        if (binding) {
            if (keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE) {
                mod.setKey(0);
            } else if (keyCode != Keyboard.KEY_ESCAPE) {
                mod.setKey(keyCode);
            }
            // Escape ends the wait with the key unchanged.
            binding = false;
            return;
        }

        if (!panelExpand) return;
        for (Component c : components) {
            if (c.isVisible()) c.keyTyped(typedChar, keyCode);
        }
    }

    /**
     * True while the bind row or a row of the expanded module waits for keys.
     */
    public boolean isBinding() {
        if (binding) return true;
        // A collapsed module's children are not asked, since keyTyped would not reach them anyway.
        if (!panelExpand) return false;
        for (Component c : components) {
            if (c.isVisible() && c.isBinding()) return true;
        }
        return false;
    }

    private boolean isHovered(int x, int y, int top, int height) {
        int py = category.getY() + top;
        // The bounds are half-open, so a y equal to top plus height belongs to the next row and
        // two adjacent rows never both match.
        return x >= category.getX() && x < category.getX() + category.getWidth() && y >= py && y < py + height;
    }
}
