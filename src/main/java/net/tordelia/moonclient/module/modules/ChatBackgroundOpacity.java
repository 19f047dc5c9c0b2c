/*
 * Holds the chat overlay settings (background alpha, copy key, highlight and underline flags) and
 * the chat's HUD position, scale and z offset, and hands drawing to a ChatOverlayRenderer built
 * from this instance. The renderer is put on the Forge event bus while the module is enabled and
 * taken off when it is disabled, with the hover state cleared at the same time. Width and height
 * come from the live chat so the HUD box follows its size.
 */
package net.tordelia.moonclient.module.modules;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraftforge.common.MinecraftForge;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.gui.ui.helper.ChatHoverState;
import net.tordelia.moonclient.gui.ui.helper.ChatOverlayRenderer;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Keyboard;

public class ChatBackgroundOpacity extends Module implements HudRenderable {
    public final DescProperty desc = new DescProperty(
            "desc",
            "&7Allows you to customize your chat position!!!."
    );


    /**
     * Returns false on every call; it is passed to the scale and position properties.
     */
    private static final BooleanSupplier HIDDEN = () -> false;

    public final IntProperty bgAlpha = new IntProperty("ChatBGAlpha", 0, 0, 255);
    public final KeyProperty copyKey = new KeyProperty("copy-key", Keyboard.KEY_C);

    public final BooleanProperty highlight = new BooleanProperty("Highlight", true);
    public final BooleanProperty underline = new BooleanProperty("Underline", true);

    public final FloatProperty hudScale = new FloatProperty("scale", 1.0f, 0.5f, 3.0f, HIDDEN);
    public final IntProperty posX = new IntProperty("x", 2, 0, 500, HIDDEN);
    public final IntProperty posY = new IntProperty("y", 2, 0, 500, HIDDEN);
    // Z-offset
    public final IntProperty posZ = new IntProperty("z", 0, -100, 100, HIDDEN);

    private final ChatOverlayRenderer renderer = new ChatOverlayRenderer(this);
    /**
     * Tracks whether the renderer is on the event bus; register and unregister check it so the
     * renderer is never added twice or removed when absent, even when the constructor and
     * onEnabled both register.
     */
    private boolean registered = false;

    public ChatBackgroundOpacity() {
        super("Chat", true);
        this.setKey(Keyboard.KEY_NONE);

        // Registers at construction when the module already starts enabled, since onEnabled is not
        // called here.
        if (this.isEnabled())
            register();
    }

    @Override
    public void onEnabled() {
        register();
    }

    @Override
    public void onDisabled() {
        unregister();
        ChatHoverState.clear();
    }

    private void register() {
        if (registered) return;
        MinecraftForge.EVENT_BUS.register(renderer);
        registered = true;
    }

    private void unregister() {
        if (!registered) return;
        MinecraftForge.EVENT_BUS.unregister(renderer);
        registered = false;
    }

    public int getBgAlpha() {
        return bgAlpha.getValue();
    }

    public int getCopyKey() {
        return copyKey.getValue();
    }

    public boolean doHighlight() {
        return this.isEnabled() && highlight.getValue();
    }

    public boolean doUnderline() {
        return this.isEnabled() && underline.getValue();
    }

    // Z accessor
    public int getZ() {
        return posZ.getValue();
    }

    // =========================
    // HudRenderable
    // =========================
    @Override
    public int getX() {
        return posX.getValue();
    }

    @Override
    public int getY() {
        return posY.getValue();
    }

    @Override
    public void setX(int x) {
        posX.setValue(x);
    }

    @Override
    public void setY(int y) {
        posY.setValue(y);
    }

    @Override
    public float getScale() {
        return hudScale.getValue();
    }

    @Override
    public void setScale(float scale) {
        hudScale.setValue(scale);
    }

    @Override
    public int getWidth() {
        GuiNewChat chat = getChat();
        // Falls back to 320 when no chat is available; otherwise the chat width plus 4, clamped to
        // 60..2000, so a width of 320 yields 324.
        if (chat == null) return 320;

        int w = chat.func_146228_f() + 4;
        return Math.max(60, Math.min(w, 2000));
    }

    @Override
    public int getHeight() {
        GuiNewChat chat = getChat();
        if (chat == null) return 90;

        int lines = chat.func_146232_i();
        // Nine per line, clamped to 18..2000, with 90 when there is no chat; 10 lines give 90 and
        // a single line gives 9, raised to 18.
        int h = lines * 9;
        return Math.max(18, Math.min(h, 2000));
    }

    private static GuiNewChat getChat() {
        Minecraft mc = Minecraft.func_71410_x();
        // Returns null before the game or its in-game GUI exists, which the size methods turn into
        // fixed defaults.
        if (mc == null || mc.field_71456_v == null) return null;
        return mc.field_71456_v.func_146158_b();
    }

    @Override
    public void renderPreview() {
        renderer.renderPreview();
    }
}
