/*
 * Lists config names from ConfigManager as one button each, lets the user pick one, and loads it
 * with a separate button. Each action rebuilds the whole button list from a fresh listing, while
 * selectedName survives rebuilds so the choice stays marked. The active config is wrapped in "> <"
 * and the selection in "[ ]". List buttons use ids from 1000 upward that map back to indexes in
 * configs, and Refresh, Load and Done use ids 1, 3 and 2.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.config.ConfigManager;

/** Simple refresh-style loader. */
public class GuiConfigLoader extends GuiScreen {
    private final GuiScreen parent;
    private List<String> configs;
    /**
     * Chosen but not yet loaded name; null until the first setup fills it with the active name.
     */
    private String selectedName = null;

    public GuiConfigLoader(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        configs = ConfigManager.listConfigs();
        if (selectedName == null)
            selectedName = ConfigManager.getActiveName();
        // A selection missing from the new listing (compared ignoring case) falls back to
        // "default".
        if (configs != null && !containsIgnoreCase(configs, selectedName)) {
            selectedName = "default";
        }

        int w = 220;
        int h = 20;
        int x = (field_146294_l - w) / 2;
        int y = 30;
        int id = 1000;

        // Rows step 22 pixels down from y 30 and stop once y passes height - 60, keeping them
        // above the bottom row; on a 240-high screen seven rows fit (y 30 to 162) and later
        // configs get no button.
        for (String name : configs) {
            String label = name;
            boolean isActive = name.equalsIgnoreCase(ConfigManager.getActiveName());
            boolean isSelected = selectedName != null && name.equalsIgnoreCase(selectedName);
            if (isActive)
                label = "> " + label + " <";
            // Both markers can apply at once: an active, selected config reads "[ > name < ]".
            if (isSelected)
                label = "[ " + label + " ]";
            field_146292_n.add(new GuiButton(id++, x, y, w, h, label));
            y += 22;
            if (y > field_146295_m - 60)
                break;
        }

        int by = this.field_146295_m - 50;
        int gap = 8;
        // Three equal buttons span the 220 width: bw = (220 - 16) / 3 = 68, placed at offsets 0,
        // 76 and 152.
        int bw = (w - gap * 2) / 3;
        field_146292_n.add(new GuiButton(1, x, by, bw, 20, "Refresh"));
        field_146292_n.add(new GuiButton(3, x + (bw + gap), by, bw, 20, "Load"));
        field_146292_n.add(new GuiButton(2, x + 2 * (bw + gap), by, bw, 20, "Done"));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button == null)
            return;
        if (button.field_146127_k == 1) { // refresh
            this.func_73866_w_();
            return;
        }
        if (button.field_146127_k == 2) { // done
            Minecraft.func_71410_x().func_147108_a(parent);
            return;
        }
        if (button.field_146127_k == 3) { // load selected
            // Rebuilding after the load moves the active marker onto the loaded config.
            if (selectedName != null)
                ConfigManager.load(selectedName);
            this.func_73866_w_();
            return;
        }
        // Ids below 1000 give a negative index and are ignored, as are indexes past the end of the
        // list.
        int idx = button.field_146127_k - 1000;
        if (configs != null && idx >= 0 && idx < configs.size()) {
            selectedName = configs.get(idx);
            this.func_73866_w_();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        this.func_73732_a(this.field_146289_q, "Configs (click to select, use Load)", field_146294_l / 2, 12,
                0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            Minecraft.func_71410_x().func_147108_a(parent);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    /**
     * Returns false for a null list or value and skips null items.
     */
    private static boolean containsIgnoreCase(List<String> list, String value) {
        if (list == null || value == null) {
            return false;
        }
        for (String item : list) {
            if (item != null && item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
