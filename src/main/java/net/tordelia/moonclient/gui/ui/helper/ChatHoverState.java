package net.tordelia.moonclient.gui.ui.helper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.IChatComponent;

/**
 * Shared hover-state for "real chat" rendering (ChatOverlayRenderer).
 *
 * Goals:
 * Provide a stable place to store "what chat component is currently hovered"
 * Allow links/hover systems to query hovered state WITHOUT reflection / accessors
 */
public final class ChatHoverState {

    private ChatHoverState() {}

    /** Last hovered rendered line (unformatted). */
    public static volatile String hoveredLineText = null;

    /** Hovered component (set by mouse hover based on drawn bounds). */
    public static volatile IChatComponent hoveredComponent = null;

    /**
     * clear() swaps in a new list rather than emptying it, so a reader that already holds the old
     * list never sees it change.
     */
    private static volatile List<RenderedLine> renderedLines = new ArrayList<>();

    /** Call once per frame from ChatOverlayRenderer. */
    public static void beginFrame() {
        clear();
    }

    public static void clear() {
        hoveredLineText = null;
        hoveredComponent = null;
        renderedLines = new ArrayList<>();
    }

    /** Stores one rendered line region for hover hit-testing. */
    public static void addLine(RenderedLine line) {
        renderedLines.add(line);
    }

    /**
     * Find the chat component under the mouse (only accurate for rendered lines).
     * Returns null if none / not hovering a chat line.
     */
    public static IChatComponent getComponentAt(int mouseX, int mouseY) {
        final Minecraft mc = Minecraft.func_71410_x();
        final FontRenderer fr = (mc != null) ? mc.field_71466_p : null;
        // Without a font there are no widths to measure, so no hit is reported.
        if (fr == null) return null;

        List<RenderedLine> lines = renderedLines;
        // The first line whose box holds the mouse wins. Neighbouring lines share an edge row, so
        // the earlier-added line gets that row.
        for (int i = 0; i < lines.size(); i++) {
            RenderedLine rl = lines.get(i);
            if (mouseX < rl.left || mouseX > rl.right || mouseY < rl.top || mouseY > rl.bottom) continue;

            // Undo the line's translate and scale; e.g. mouseX 50, baseX 2 and scale 0.5 give
            // local X 96.
            int localX = (int) ((mouseX - rl.baseX) / rl.scale);
            IChatComponent part = getPartAtX(fr, rl.component, localX);
            return (part != null) ? part : rl.component; // fallback to line component if split failed
        }
        return null;
    }

    /**
     * Walk the chat component parts until the component covering local X is found.
     */
    private static IChatComponent getPartAtX(FontRenderer fr, IChatComponent root, int x) {
        if (root == null) return null;

        // Widths add up left to right over the parts in iteration order. Each part claims [w, w +
        // pw), so an X before the start or past the end returns null.
        int w = 0;
        for (IChatComponent part : root) {

            if (part == null) continue;

            final String s = part.func_150261_e();
            if (s == null) continue;

            int pw = fr.func_78256_a(s);
            if (x >= w && x < w + pw) return part;
            w += pw;
        }
        return null;
    }

    /** Immutable render-region data. */
    public static final class RenderedLine {
        public final int left, top, right, bottom;
        public final int baseX;
        public final float scale;
        public final IChatComponent component;
        public final String unformattedText;

        public RenderedLine(int left, int top, int right, int bottom, int baseX, float scale,
                            IChatComponent component, String unformattedText) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.baseX = baseX;
            this.scale = scale;
            this.component = component;
            this.unformattedText = unformattedText;
        }
    }
}
