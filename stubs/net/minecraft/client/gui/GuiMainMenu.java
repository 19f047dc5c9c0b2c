package net.minecraft.client.gui;

/**
 * Stand-in for Minecraft 1.8.9's GuiMainMenu (the host), with only the members this mod calls and
 * the game's Singleplayer and Quit Game buttons.
 */
public class GuiMainMenu extends GuiScreen {
    @Override
    public void func_73866_w_() {
        int y = this.field_146295_m / 4 + 48;
        this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 - 100, y, 200, 20, "Singleplayer"));
        this.field_146292_n.add(new GuiButton(4, this.field_146294_l / 2 + 2, y + 84, 98, 20, "Quit Game"));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 1) this.field_146297_k.func_147108_a(new GuiSelectWorld(this));
        if (button.field_146127_k == 4) this.field_146297_k.func_71400_g();
    }
}
