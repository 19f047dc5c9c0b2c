package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.module.mixin.IAccessorGuiScreenButtons;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Stand-in for Minecraft 1.8.9's GuiScreen (the host), with only the members this mod calls. */
public class GuiScreen extends Gui implements IAccessorGuiScreenButtons {
    protected Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    protected FontRenderer field_146289_q;
    private int eventButton = -1;
    private long lastMouseEvent;

    public List<GuiButton> myau$getButtonList() {
        return field_146292_n;
    }

    /**
     * No Forge InitGuiEvent is posted here, unlike the game, which posts one before and one after
     * the screen adds its buttons.
     */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : field_146292_n) b.func_146112_a(field_146297_k, mouseX, mouseY);
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    public void func_146276_q_() {
    }

    public void func_146269_k() throws IOException {
        while (Mouse.isCreated() && Mouse.next()) func_146274_d();
        while (Keyboard.isCreated() && Keyboard.next()) func_146282_l();
    }

    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            eventButton = button;
            lastMouseEvent = System.currentTimeMillis();
            func_73864_a(x, y, button);
        } else if (button != -1) {
            eventButton = -1;
            func_146286_b(x, y, button);
        } else if (eventButton != -1) {
            func_146273_a(x, y, eventButton, System.currentTimeMillis() - lastMouseEvent);
        }
    }

    public void func_146282_l() throws IOException {
        if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        // Stops at the first button hit and posts nothing; the game keeps looping, posts Forge's
        // ActionPerformedEvent before and after each action and plays the click sound.
        for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) {
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                func_146284_a(b);
                return;
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    public static boolean func_146271_m() {
        return Keyboard.isCreated() && (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL));
    }

    public static boolean func_146272_n() {
        return Keyboard.isCreated() && (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT));
    }

    /**
     * Does nothing here; the game writes the text to the system clipboard.
     */
    public static void func_146275_d(String text) {
    }
}
