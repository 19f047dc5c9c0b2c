/*
 * Edits a TextProperty in place: click toggles an editing flag, keyTyped changes the value through
 * setValue only while that flag is set, and getValueText adds an underscore as a cursor. isBinding
 * returns the same flag.
 */
package net.tordelia.moonclient.gui.ui.components;

import net.tordelia.moonclient.handlers.property.properties.TextProperty;

import org.lwjgl.input.Keyboard;

/**
 * A left click starts or ends editing. While editing, typed characters are added, Backspace
 * removes the last one, and Enter or Escape ends editing.
 */
public class TextComponent extends PropertyComponent<TextProperty> {
    private boolean editing;

    public TextComponent(TextProperty property, ModuleComponent parentModule, int offsetY) {
        super(property, parentModule, offsetY);
    }

    @Override
    protected void click(int button) {
        if (button == 0) {
            editing = !editing;
        }
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        if (!editing) return;
        String text = property.getValue();
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_ESCAPE) {
            editing = false;
        } else if (keyCode == Keyboard.KEY_BACK) {
            // Backspace on an empty value does nothing instead of calling substring with a
            // negative end.
            if (!text.isEmpty()) property.setValue(text.substring(0, text.length() - 1));
        } else if (typedChar >= ' ') {
            // Keys without a character (Shift, arrows) arrive as char 0 and add nothing.
            property.setValue(text + typedChar);
        }
    }

    @Override
    public boolean isBinding() {
        return editing;
    }

    @Override
    protected String getValueText() {
        // The underscore is only displayed and never stored, so the property keeps the text as
        // typed.
        return editing ? property.getValue() + "_" : property.getValue();
    }
}
