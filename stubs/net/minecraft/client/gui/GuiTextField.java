package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/** Stand-in for Minecraft 1.8.9's GuiTextField (the host), with only the members this mod calls. */
public class GuiTextField extends Gui {
    public int field_146209_f;
    public int field_146210_g;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;
    private int cursor;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.width = width;
        this.height = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String newText) {
        text = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
        cursor = text.length();
    }

    public void func_146203_f(int length) {
        maxLength = length;
        func_146180_a(text);
    }

    /**
     * Handles only backspace, the arrow keys and typing; the game also handles copy, paste, cut,
     * select-all, Home, End and Delete.
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        if (keyCode == Keyboard.KEY_BACK) {
            if (cursor > 0) text = text.substring(0, cursor - 1) + text.substring(cursor--);
            return true;
        }
        if (keyCode == Keyboard.KEY_LEFT || keyCode == Keyboard.KEY_RIGHT) {
            cursor = Math.max(0, Math.min(text.length(), cursor + (keyCode == Keyboard.KEY_LEFT ? -1 : 1)));
            return true;
        }
        if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') {
            if (text.length() < maxLength) text = text.substring(0, cursor) + typedChar + text.substring(cursor++);
            return true;
        }
        return false;
    }

    /**
     * Sets focus only; the game also moves the cursor to the clicked character.
     */
    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = mouseX >= field_146209_f && mouseX < field_146209_f + width
                && mouseY >= field_146210_g && mouseY < field_146210_g + height;
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void func_146178_a() {
    }

    public void func_146194_f() {
    }

    public void func_146185_a(boolean enableBackground) {
    }

    public void func_146193_g(int color) {
    }

    public void func_146204_h(int color) {
    }

    public void func_146202_e() {
        cursor = text.length();
    }

    public int func_146200_o() {
        return width;
    }
}
