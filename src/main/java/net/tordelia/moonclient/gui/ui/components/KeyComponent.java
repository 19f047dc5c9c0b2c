/*
 * Row that captures a key code for a KeyProperty. While binding is true, isBinding makes ClickGui
 * send every key here first, and getValueText shows the waiting text in place of the value.
 */
package net.tordelia.moonclient.gui.ui.components;

import net.tordelia.moonclient.gui.ui.dataset.BindStage;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;

import org.lwjgl.input.Keyboard;

/**
 * Like the module's bind row: a left click waits for a key, the next key becomes the value,
 * Backspace or Delete clears it to NONE and Escape cancels.
 */
public class KeyComponent extends PropertyComponent<KeyProperty> {
    private boolean binding;

    public KeyComponent(KeyProperty property, ModuleComponent parentModule, int offsetY) {
        super(property, parentModule, offsetY);
    }

    @Override
    protected void click(int button) {
        if (button == 0) {
            // Toggling lets a second left click cancel the wait without changing the value.
            binding = !binding;
        }
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        if (!binding) return;
        if (keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE) {
            // 0 is the value shown as NONE.
            property.setValue(0);
        } else if (keyCode != Keyboard.KEY_ESCAPE) {
            property.setValue(keyCode);
        }
        // Any key ends the wait, including Escape, which leaves the value as it was.
        binding = false;
    }

    @Override
    public boolean isBinding() {
        return binding;
    }

    @Override
    protected String getValueText() {
        return binding ? BindStage.binding : property.formatValue();
    }
}
