package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.8.9's FontRenderer (the host), with only the members this mod calls. */
public class FontRenderer {
    public int field_78288_b = 9;
    /** What was drawn since the last frame began: the text of each string, in order. */
    public final List<String> drawn = new ArrayList<String>();

    /**
     * Counts 6 per visible character, skipping section signs and their codes; the game sums real
     * glyph widths.
     */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) i++;
            else chars++;
        }
        return chars * 6;
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_175065_a(text, x, y, color, true);
    }

    public int func_175065_a(String text, float x, float y, int color, boolean shadow) {
        drawn.add(text);
        return (int) x + func_78256_a(text) + (shadow ? 1 : 0);
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return func_175065_a(text, x, y, color, false);
    }

    /**
     * Splits only at spaces, unlike the game, which also breaks long words.
     */
    public List<String> func_78271_c(String text, int wrapWidth) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && func_78256_a(next) > wrapWidth) {
                    lines.add(line);
                    line = word;
                } else {
                    line = next;
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
