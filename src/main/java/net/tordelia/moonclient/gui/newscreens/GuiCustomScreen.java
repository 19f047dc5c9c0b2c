/*
 * Draws a movable, maximizable window over a dimmed background, where the user paints the on/off
 * grid held by the CustomScreen module and sets its resolution, zoom and options. Every frame,
 * every click and every drag first recomputes all rectangles from the window position in
 * rebuildLayout; drawing and hit testing then read those same fields, so what is drawn and what is
 * clicked stay in step. Left button sets cells and right button clears them. Each change is
 * recorded as an EditAction on the undo stack and written out through CustomCrosshairData.save.
 * Window dragging, slider dragging and painting share one drag handler, and flags set on press and
 * cleared on release choose which of them runs.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.CustomScreen;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

import org.lwjgl.input.Keyboard;

public class GuiCustomScreen extends GuiScreen {

    /**
     * Looked up once in the constructor; every grid read or write and every option toggle goes
     * through this reference.
     */
    private final CustomScreen module;

        /**
         * Window size when not maximized. clampWindow keeps this box within field_146294_l by
         * field_146295_m, and maximizing replaces it with that whole area.
         */
        private static final int WIN_W = 420;
    private static final int WIN_H = 270;

    private static final int WIN_R = 14;

    /**
     * Pads the content area on the left, right and bottom; the top of the content starts at
     * HEADER_H instead, so it sits below the title bar.
     */
    private static final int INSET = 10;

    private static final int HEADER_H = 26;

    private static final int PANEL_R = 10;

    /**
     * DOT is a diameter. Dot centres are DOT + DOT_SPACING = 15 apart, and the first one is
     * DOTS_PAD_X + DOT / 2 = 14 from the window's left edge.
     */
    private static final int DOT = 8;
    private static final int DOTS_PAD_X = 10;
    private static final int DOTS_PAD_Y = 9;
    private static final int DOT_SPACING = 7;

    /**
     * The disable panel is right-aligned with the window and sits DISABLE_GAP above its top edge;
     * rebuildLayout pushes it back inside a 4 pixel screen margin.
     */
    private static final int DISABLE_W = 116;
    private static final int DISABLE_H = 20;
    private static final int DISABLE_R = 10;
    private static final int DISABLE_GAP = 6;

    /**
     * Colours are ARGB ints, so the top byte is the alpha.
     */
    private static final int COL_OVERLAY = 0x90000000;

    private static final int COL_WINDOW = 0xFF29292A;
    private static final int COL_WINDOW_BORDER = 0xFF343436;
    private static final int COL_TITLEBAR = 0xFF202020;
    private static final int COL_SEPARATOR = 0x22000000;

    private static final int COL_PANEL = 0xFF2F2F30;
    private static final int COL_PANEL_BORDER = 0xFF3A3A3C;
    private static final int COL_SUBPANEL = 0xFF262627;

    private static final int COL_TEXT = 0xFFD8D8D8;
    private static final int COL_TEXT_DIM = 0xFF9A9A9A;
    private static final int COL_TEXT_FAINT = 0xFFBEBEBE;

    private static final int COL_RED = 0xFFFF5F57;
    private static final int COL_YELLOW = 0xFFFFBD2E;
    private static final int COL_GREEN = 0xFF28C840;

    private static final int COL_PILL = 0xFF3A3A3B;
    private static final int COL_PILL_HOVER = 0xFF454547;
    private static final int COL_PILL_SELECTED = 0xFF505053;

    private static final int COL_SWITCH_OFF = 0xFF2E2E2F;
    private static final int COL_SWITCH_OFF_HOVER = 0xFF3A3A3B;
    private static final int COL_SWITCH_ON = 0xFF2FD35F;
    private static final int COL_SWITCH_ON_HOVER = 0xFF3BD46B;

    
    /**
     * Unmaximized window position, kept across layouts and while maximized; -1 means not yet
     * placed. restoreX/restoreY hold the position saved when maximizing.
     */
    private int windowX = -1;
    private int windowY = -1;
    private int restoreX = -1;
    private int restoreY = -1;
    private boolean dragging = false;
    private boolean maximized = false;
    /**
     * Distance from the window's top-left corner to the mouse at press time, so a drag keeps the
     * grab point under the cursor instead of snapping the corner to it.
     */
    private int dragOffsetX;
    private int dragOffsetY;

        /**
         * Derived geometry. rebuildLayout overwrites all of it on every pass, so none of it should
         * be treated as lasting state.
         */
        private int winX, winY, winW, winH;
    private int contentX, contentY, contentW, contentH;

    private int dotsRedX, dotsYellowX, dotsGreenX, dotsCenterY;

    private int disableX, disableY, disableW, disableH;

    private int gridPanelX, gridPanelY, gridPanelW, gridPanelH;
    private int sidePanelX, sidePanelY, sidePanelW, sidePanelH;

    /**
     * Grid origin and cell size in pixels, shared by drawGrid and handleGridEdit so a click lands
     * on the cell that is drawn there.
     */
    private int startX, startY, cellSize;

    private int btnW;
    private int btnH = 18;
    private int btnGap = 8;

    private int btn16X, btn16Y;
    private int btn64X, btn64Y;

    private int btnClearX, btnClearY;

    private int btnColorX, btnColorY;
    private int tog3rdX, tog3rdY;
    private int togBlendX, togBlendY;

    /**
     * Slider position as a fraction from 0 to 1; -1 means not yet chosen, and the first layout
     * derives it from preferredCell. It is kept when the resolution changes, so the same slider
     * position gives a different cell size on each grid.
     */
    private float zoomT = -1f;
    private boolean draggingZoom = false;
    private int zoomX, zoomY, zoomW, zoomH;

        /**
         * The head of each deque is the most recent step. pushAction clears redo, so redo only
         * holds steps undone since the last new edit.
         */
        private final Deque<EditAction> undo = new ArrayDeque<EditAction>();
    private final Deque<EditAction> redo = new ArrayDeque<EditAction>();
    /**
     * Past this count the oldest steps are dropped from the tail of undo.
     */
    private static final int MAX_HISTORY = 20000;

    /**
     * Applies a recorded state without recording it again, so replaying history never adds new
     * history entries.
     */
    private interface EditAction {
        void undo();
        void redo();
    }

    /**
     * Both directions write an absolute value rather than flipping the cell, so applying the same
     * direction twice in a row leaves the same result as applying it once.
     */
    private final class PixelAction implements EditAction {
        final int x, y;
        final boolean before, after;

        PixelAction(int x, int y, boolean before, boolean after) {
            this.x = x;
            this.y = y;
            this.before = before;
            this.after = after;
        }

        @Override
        public void undo() {
            setCellNoHistory(x, y, before);
        }

        @Override
        public void redo() {
            setCellNoHistory(x, y, after);
        }
    }

    /**
     * Groups many cell changes, such as one clear, into a single history step.
     */
    private final class BatchAction implements EditAction {
        final List<PixelAction> actions;

        BatchAction(List<PixelAction> actions) {
            this.actions = actions;
        }

        @Override
        
public void undo() {
            // Reverse order restores the earliest before value last. This matters if one cell
            // appears twice: for F to T then T to F, the reverse pass writes T and then F, which
            // leaves the original F.
            for (int i = actions.size() - 1; i >= 0; i--) {
                actions.get(i).undo();
            }
        }

        @Override
        public void redo() {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).redo();
            }
        }
    }

    /**
     * Dimensions used by the last layout; func_73876_c compares against them to spot a resize.
     */
    private int lastW = -1;
    private int lastH = -1;

    public GuiCustomScreen() {
        this.module = (CustomScreen) Moon.moduleManager.modules.get(CustomScreen.class);
    }

    
    @Override
    public void func_73866_w_() {
        // Key repeat is switched off again in func_146281_b. The crosshair data is loaded before
        // rebuildLayout reads the grid size.
        Keyboard.enableRepeatEvents(true);
        CustomCrosshairData.ensureLoaded();

        // The window is centred only while it is unplaced, so a later re-init keeps a dragged
        // position. For example, an 854 by 480 area gives (854 - 420) / 2 = 217 and (480 - 270) /
        // 2 = 105.
        if (windowX == -1 || windowY == -1) {
            windowX = (this.field_146294_l - WIN_W) / 2;
            windowY = (this.field_146295_m - WIN_H) / 2;
        }

        rebuildLayout();
        super.func_73866_w_();
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (this.field_146294_l != lastW || this.field_146295_m != lastH) rebuildLayout();
    }

    
    /**
     * Derives every rectangle from the window position and the maximized flag. It runs on init, on
     * resize, on each click, on each window drag step and on each frame, so it must stay cheap and
     * must only write layout fields and zoom-derived values.
     */
    private void rebuildLayout() {
        lastW = this.field_146294_l;
        lastH = this.field_146295_m;

        if (!maximized) {
            clampWindow();
        }

        // When maximized, the window fills the area from 0,0 and windowX/windowY are ignored but
        // kept, so restoring can return to them.
        winW = maximized ? this.field_146294_l : WIN_W;
        winH = maximized ? this.field_146295_m : WIN_H;

        winX = maximized ? 0 : windowX;
        winY = maximized ? 0 : windowY;

        // For a window at 217,105 the content starts at 227,131 and is 400 wide and 270 - 26 - 10
        // = 234 high.
        contentX = winX + INSET;
        contentY = winY + HEADER_H;
        contentW = winW - INSET * 2;
        contentH = winH - HEADER_H - INSET;

        dotsCenterY = winY + DOTS_PAD_Y + DOT / 2;
        dotsRedX = winX + DOTS_PAD_X + DOT / 2;
        dotsYellowX = dotsRedX + DOT + DOT_SPACING;
        dotsGreenX = dotsYellowX + DOT + DOT_SPACING;

        disableW = DISABLE_W;
        disableH = DISABLE_H;

        // With the window at 217,105 this gives 521,79. Near the top of the screen the clamp to 4
        // can move the panel down over the title bar, and its hit test is checked before the title
        // bar drag.
        disableX = (winX + winW - disableW);
        disableY = (winY - disableH - DISABLE_GAP);

        if (disableX < 4) disableX = 4;
        if (disableX + disableW > this.field_146294_l - 4) disableX = this.field_146294_l - 4 - disableW;
        if (disableY < 4) disableY = 4;

        int gap = 10;
        int pad = 8;

        // The side panel is a fixed 132 wide on the right, and the grid panel takes what is left.
        // For content at 227,131 this gives a side panel at x 487 and a grid panel at 235 that is
        // 487 - 10 - 235 = 242 wide and 218 high.
        sidePanelW = 132;
        sidePanelH = contentH - pad * 2;
        sidePanelX = contentX + contentW - pad - sidePanelW;
        sidePanelY = contentY + pad;

        gridPanelX = contentX + pad;
        gridPanelY = contentY + pad;
        gridPanelW = (sidePanelX - gap) - gridPanelX;
        gridPanelH = contentH - pad * 2;

                // Buttons are inset 10 on each side of the side panel, so 112 wide.
                btnW = sidePanelW - 20;

        btn16X = sidePanelX + 10;
        btn16Y = sidePanelY + 32;

        btn64X = btn16X;
        btn64Y = btn16Y + btnH + btnGap;

        // The slider sits 16 below the 64 button. The options stack starts 32 below the slider to
        // leave room for the pixel readout at zoomY + 14 and the Options label at btnColorY - 14.
        zoomX = sidePanelX + 10;
        zoomY = btn64Y + btnH + 16;
        zoomW = btnW;
        zoomH = 10;

                int y = zoomY + 32;

                btnColorX = sidePanelX + 10;
        btnColorY = y;
        y += btnH + btnGap;

        tog3rdX = sidePanelX + 10;
        tog3rdY = y;
        y += btnH + btnGap;

        togBlendX = sidePanelX + 10;
        togBlendY = y;

        // Clear is anchored to the bottom of the side panel rather than to the stack above it.
        btnClearX = sidePanelX + 10;
        btnClearY = sidePanelY + sidePanelH - 10 - btnH;

        // The cell size must be known first, because the grid origin centres size * cellSize.
        updateCellSizeFromZoom();
        updateGridStart();
    }

    private void clampWindow() {
        // Math.max(0, ...) pins a window larger than the area to 0,0 instead of giving a negative
        // limit.
        int maxX = Math.max(0, this.field_146294_l - WIN_W);
        int maxY = Math.max(0, this.field_146295_m - WIN_H);

        if (windowX < 0) windowX = 0;
        if (windowY < 0) windowY = 0;
        if (windowX > maxX) windowX = maxX;
        if (windowY > maxY) windowY = maxY;
    }

    private void updateGridStart() {
        int size = module.getGridSize();
        int totalSize = size * cellSize;
        // With size 16 and cellSize 10 the grid is 160 wide, so startX = 235 + (242 - 160) / 2 =
        // 276. A grid larger than the panel gets an origin left of or above it.
        startX = gridPanelX + (gridPanelW - totalSize) / 2;
        startY = gridPanelY + (gridPanelH - totalSize) / 2;
    }

    /**
     * Largest whole cell size that fits the grid plus a 20 pixel margin in both directions. With a
     * 242 by 218 panel, size 64 gives min(222 / 64, 198 / 64) = 3 and size 16 gives min(13, 12) =
     * 12. The result is never below 1, and a grid size of 0 is treated as 1.
     */
    private int maxFitCell(int gridSize) {
        int maxByW = Math.max(1, (gridPanelW - 20) / Math.max(1, gridSize));
        int maxByH = Math.max(1, (gridPanelH - 20) / Math.max(1, gridSize));
        return Math.max(1, Math.min(maxByW, maxByH));
    }

    private int preferredCell(int gridSize) {
        // 10 pixels for the 16 grid and 2 for any other size.
        return (gridSize == 16) ? 10 : 2;
    }

    private void updateCellSizeFromZoom() {
        int size = module.getGridSize();
        int minCell = 1;
        int maxCell = maxFitCell(size);

        // The preferred size is stored as a slider fraction. For size 16 with a maximum of 12, (10
        // - 1) / 11 is about 0.818, which maps back to round(1 + 0.818 * 11) = 10. For size 64
        // with a maximum of 3, the fraction is 0.5, which maps back to 2.
        if (zoomT < 0f) {
            int pref = preferredCell(size);
            if (maxCell <= minCell) zoomT = 0f;
            else zoomT = clamp01((pref - minCell) / (float) (maxCell - minCell));
        }

        // Final clamp keeps the result within 1 to maxCell whatever zoomT holds.
        int cs = (maxCell <= minCell) ? minCell : Math.round(minCell + zoomT * (maxCell - minCell));
        cellSize = Math.max(minCell, Math.min(maxCell, cs));
    }

    private void setZoomFromMouse(int mouseX) {
        // A press at zoomX + 56 on the 112 wide slider gives 0.5. Positions past either end clamp,
        // so dragging beyond the track pins the zoom.
        float t = (mouseX - zoomX) / (float) zoomW;
        zoomT = clamp01(t);
        updateCellSizeFromZoom();
        updateGridStart();
    }

    // ---------------- Undo/Redo ----------------

    private void pushAction(EditAction action) {
        // Null is ignored. Any real edit discards the redo branch before the size cap is enforced.
        if (action == null) return;
        undo.push(action);
        redo.clear();

        while (undo.size() > MAX_HISTORY) {
            undo.removeLast();
        }
    }

    /**
     * Each undo or redo saves at once, so the stored data follows the grid after every step.
     */
    private void doUndo() {
        if (undo.isEmpty()) return;
        EditAction action = undo.pop();
        action.undo();
        redo.push(action);
        CustomCrosshairData.save();
    }

    private void doRedo() {
        if (redo.isEmpty()) return;
        EditAction action = redo.pop();
        action.redo();
        undo.push(action);
        CustomCrosshairData.save();
    }

    /**
     * Writes one cell with no history entry. A missing grid or coordinates outside grid.length are
     * ignored.
     */
    private void setCellNoHistory(int gx, int gy, boolean v) {
        boolean[][] grid = module.getGrid();
        if (grid == null) return;
        if (gx < 0 || gy < 0 || gx >= grid.length || gy >= grid.length) return;
        grid[gx][gy] = v;
    }

    /**
     * Only cells that were on are recorded, so undo restores exactly the previous picture. An
     * already empty grid pushes nothing, which leaves redo intact, but it still saves.
     */
    private void clearGrid() {
        boolean[][] grid = module.getGrid();
        if (grid == null) return;

        List<PixelAction> actions = new ArrayList<PixelAction>();
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                boolean before = grid[x][y];
                if (before) {
                    grid[x][y] = false;
                    actions.add(new PixelAction(x, y, true, false));
                }
            }
        }

        if (!actions.isEmpty()) pushAction(new BatchAction(actions));

        CustomCrosshairData.save();
    }

    
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // When func_146271_m() is true, Z undoes, Z with func_146272_n() also true redoes, and Y
        // redoes. These return before the superclass handler sees the key.
        if (this.func_146271_m()) {
            if (keyCode == Keyboard.KEY_Z) {
                if (this.func_146272_n()) doRedo();
                else doUndo();
                return;
            }
            if (keyCode == Keyboard.KEY_Y) {
                doRedo();
                return;
            }
        }

        // Escape closes the screen by passing null to func_147108_a, as the red dot does.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.field_146297_k.func_147108_a(null);
            return;
        }

        super.func_73869_a(typedChar, keyCode);
    }

    
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Layout is rebuilt first so hit tests use the current rectangles even if nothing has been
        // drawn since the last change.
        rebuildLayout();
        // Left-button targets are tested in a fixed order and the first hit returns. The order
        // decides overlaps, such as the disable panel clamped onto the title bar winning over a
        // window drag.
        if (mouseButton == 0) {
            if (inside(mouseX, mouseY, disableX, disableY, disableW, disableH)) {
                module.toggle();
                return;
            }

            if (insideCircle(mouseX, mouseY, dotsRedX, dotsCenterY, DOT)) {
                this.field_146297_k.func_147108_a(null);
                return;
            }
            // A press on the yellow dot is consumed with no effect, so it neither starts a drag
            // nor reaches the grid.
            if (insideCircle(mouseX, mouseY, dotsYellowX, dotsCenterY, DOT)) {

                return;
            }
            if (insideCircle(mouseX, mouseY, dotsGreenX, dotsCenterY, DOT)) {
                // Maximizing saves the position and stops any drag. Restoring puts the position
                // back and clamps it, because the area may have shrunk while maximized.
                if (!maximized) {
                    restoreX = windowX;
                    restoreY = windowY;
                    maximized = true;
                    dragging = false;
                } else {
                    maximized = false;
                    if (restoreX != -1) windowX = restoreX;
                    if (restoreY != -1) windowY = restoreY;
                    clampWindow();
                }
                rebuildLayout();
                return;
            }

            // A drag can start only from the title strip and only when not maximized.
            if (!maximized && inside(mouseX, mouseY, winX, winY, winW, HEADER_H)) {
                dragging = true;
                dragOffsetX = mouseX - winX;
                dragOffsetY = mouseY - winY;
                return;
            }

            // Resolution value 0 is the 16x16 pill and 1 is the 64x64 pill. zoomT is kept, so only
            // the cell size and origin are recomputed.
            if (inside(mouseX, mouseY, btn16X, btn16Y, btnW, btnH)) {
                module.resolution.setValue(0);
                updateCellSizeFromZoom();
                updateGridStart();
                return;
            }
            if (inside(mouseX, mouseY, btn64X, btn64Y, btnW, btnH)) {
                module.resolution.setValue(1);
                updateCellSizeFromZoom();
                updateGridStart();
                return;
            }

            // The slider's hit area reaches 4 pixels above and below the track and matches the
            // hover test in drawSlider.
            if (inside(mouseX, mouseY, zoomX, zoomY - 4, zoomW, zoomH + 8)) {
                draggingZoom = true;
                setZoomFromMouse(mouseX);
                return;
            }

            if (inside(mouseX, mouseY, btnColorX, btnColorY, btnW, btnH)) {
                module.openColorPickerALPHA();
                return;
            }
            if (inside(mouseX, mouseY, tog3rdX, tog3rdY, btnW, btnH)) {
                module.hideInThirdPerson.setValue(!module.hideInThirdPerson.getValue().booleanValue());
                return;
            }
            if (inside(mouseX, mouseY, togBlendX, togBlendY, btnW, btnH)) {
                module.vanillaBlend.setValue(!module.vanillaBlend.getValue().booleanValue());
                return;
            }

            if (inside(mouseX, mouseY, btnClearX, btnClearY, btnW, btnH)) {
                clearGrid();
                return;
            }
        }

        // Any press not consumed above, including right and middle clicks, goes to the grid;
        // handleGridEdit only acts on buttons 0 and 1 inside the grid.
        handleGridEdit(mouseX, mouseY, mouseButton);
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

        
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        // Window drag wins, then slider drag, and painting runs only when neither flag is set, so
        // a stroke that began on the title bar or slider never paints.
        if (dragging && clickedMouseButton == 0 && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
            rebuildLayout();
        } else if (draggingZoom && clickedMouseButton == 0) {
            setZoomFromMouse(mouseX);
        } else {
            handleGridEdit(mouseX, mouseY, clickedMouseButton);
        }

        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

        
    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // Release ends both kinds of drag whatever button is released.
        dragging = false;
        draggingZoom = false;
        super.func_146286_b(mouseX, mouseY, state);
    }

    /**
     * Maps the mouse to a cell by integer division. With startX 276 and cellSize 10, mouseX 303
     * gives gx = 27 / 10 = 2.
     */
    private void handleGridEdit(int mouseX, int mouseY, int mouseButton) {
        int size = module.getGridSize();
        int totalSize = size * cellSize;

        if (!inside(mouseX, mouseY, startX, startY, totalSize, totalSize)) return;

        int gx = (mouseX - startX) / cellSize;
        int gy = (mouseY - startY) / cellSize;

        boolean[][] grid = module.getGrid();
        if (grid == null) return;
        if (gx < 0 || gy < 0 || gx >= grid.length || gy >= grid.length) return;

        boolean before = grid[gx][gy];
        boolean after;

        if (mouseButton == 0) after = true;
        else if (mouseButton == 1) after = false;
        else return;

        // Unchanged cells add no history, so dragging over cells already set adds no steps. Each
        // cell that a stroke does change becomes its own undo step.
        if (before == after) return;

        grid[gx][gy] = after;
        pushAction(new PixelAction(gx, gy, before, after));
        // Saves after every single changed cell.
        CustomCrosshairData.save();
    }

    
    @Override
    public void func_146281_b() {
        // Closing clears both drag flags, turns key repeat off and saves once more.
        dragging = false;
        draggingZoom = false;
        Keyboard.enableRepeatEvents(false);
        CustomCrosshairData.save();
        super.func_146281_b();
    }

        
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The window also follows the mouse here, so it tracks the cursor on every frame and not
        // only on drag events.
        if (dragging && !maximized) {
            windowX = mouseX - dragOffsetX;
            windowY = mouseY - dragOffsetY;
            clampWindow();
        }
        rebuildLayout();

        // Drawn back to front: dim overlay, disable panel, window, panels, then the grid on top.
        AppleRenderUtil.rect(0, 0, this.field_146294_l, this.field_146295_m, COL_OVERLAY);

        drawDisablePanel(mouseX, mouseY);
        drawWindowChrome(mouseX, mouseY);
        drawPanels(mouseX, mouseY);
        drawGrid(mouseX, mouseY);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawDisablePanel(int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, disableX, disableY, disableW, disableH);
        SmoothMacRenderUtil.drawRoundedBorder(disableX, disableY, disableW, disableH,
                DISABLE_R, 1.0f, COL_PANEL_BORDER, hovered ? 0xFF2C2C2D : COL_SUBPANEL);

        // The switch shows module.isEnabled(); a press anywhere in the panel toggles the module.
        drawSwitchRow(mouseX, mouseY, disableX + 8, disableY, disableW - 16, disableH, "Crosshair", module.isEnabled());
    }

    private void drawWindowChrome(int mouseX, int mouseY) {
        int radius = maximized ? 0 : WIN_R;
        if (!maximized) {
            // soft drop shadow, one faint layer per pixel of spread
            for (int i = 8; i >= 1; i--) {
                int alpha = 4 + i;
                int color = (alpha << 24);
                SmoothMacRenderUtil.fillRoundRect(winX - i, (winY - i) + 3 + i, winW + i * 2, winH + i * 2, radius + i, color);
            }
        }

        SmoothMacRenderUtil.drawRoundedBorder(winX, winY, winW, winH, radius, 1.0f, COL_WINDOW_BORDER, COL_WINDOW);
        // The title bar sits 1 pixel inside the border with the radius reduced by one to follow
        // the inner curve; Math.max keeps it at 0 when maximized.
        SmoothMacRenderUtil.fillTopRoundedRect(winX + 1, winY + 1, winW - 2, HEADER_H, Math.max(0, radius - 1), COL_TITLEBAR);
        AppleRenderUtil.rect(winX + 1, winY + HEADER_H, winW - 2, 1, COL_SEPARATOR);

        SmoothMacRenderUtil.fillCircle(dotsRedX, dotsCenterY, DOT, COL_RED);
        SmoothMacRenderUtil.fillCircle(dotsYellowX, dotsCenterY, DOT, COL_YELLOW);
        SmoothMacRenderUtil.fillCircle(dotsGreenX, dotsCenterY, DOT, COL_GREEN);

        this.func_73732_a(this.field_146289_q, "Custom Crosshair", winX + winW / 2, winY + 9, COL_TEXT);
    }

    private void drawPanels(int mouseX, int mouseY) {
        SmoothMacRenderUtil.drawRoundedBorder(contentX, contentY, contentW, contentH,
                PANEL_R, 1.0f, COL_PANEL_BORDER, COL_PANEL);

        SmoothMacRenderUtil.drawRoundedBorder(gridPanelX, gridPanelY, gridPanelW, gridPanelH,
                PANEL_R, 1.0f, COL_PANEL_BORDER, COL_SUBPANEL);

        SmoothMacRenderUtil.drawRoundedBorder(sidePanelX, sidePanelY, sidePanelW, sidePanelH,
                PANEL_R, 1.0f, COL_PANEL_BORDER, COL_SUBPANEL);

                this.func_73731_b(this.field_146289_q, "Editor", gridPanelX + 10, gridPanelY + 8, COL_TEXT);
        this.func_73731_b(this.field_146289_q, "Left click draws, right click erases.", gridPanelX + 10, gridPanelY + 20, COL_TEXT_DIM);

        this.func_73731_b(this.field_146289_q, "Resolution", sidePanelX + 10, sidePanelY + 10, COL_TEXT);
        // The pill highlight comes from the stored resolution value, not from the last click.
        drawPill(mouseX, mouseY, btn16X, btn16Y, btnW, btnH, "16x16", module.resolution.getValue().intValue() == 0);
        drawPill(mouseX, mouseY, btn64X, btn64Y, btnW, btnH, "64x64", module.resolution.getValue().intValue() == 1);

        this.func_73731_b(this.field_146289_q, "Zoom", sidePanelX + 10, zoomY - 14, COL_TEXT);
        drawSlider(mouseX, mouseY);

        this.func_73731_b(this.field_146289_q, "Options", sidePanelX + 10, btnColorY - 14, COL_TEXT);

        // Edit Color and Clear are actions, so they are never drawn as selected.
        drawPill(mouseX, mouseY, btnColorX, btnColorY, btnW, btnH, "Edit Color", false);
        drawSwitchRow(mouseX, mouseY, tog3rdX, tog3rdY, btnW, btnH, "Hide 3rd Person", module.hideInThirdPerson.getValue().booleanValue());
        drawSwitchRow(mouseX, mouseY, togBlendX, togBlendY, btnW, btnH, "Vanilla Blend", module.vanillaBlend.getValue().booleanValue());

        drawPill(mouseX, mouseY, btnClearX, btnClearY, btnW, btnH, "Clear", false);
    }

    private void drawGrid(int mouseX, int mouseY) {
        boolean[][] grid = module.getGrid();
        int size = module.getGridSize();
        if (grid == null) return;

        int totalSize = size * cellSize;

        SmoothMacRenderUtil.drawRoundedBorder(startX - 4, startY - 4, totalSize + 8, totalSize + 8,
                8.0f, 1.0f, COL_PANEL_BORDER, 0xFF1E1E1F);

        // The hovered cell uses the same arithmetic as handleGridEdit; -1 means none, which
        // matches no cell.
        int hoverGX = -1, hoverGY = -1;
        if (inside(mouseX, mouseY, startX, startY, totalSize, totalSize)) {
            hoverGX = (mouseX - startX) / cellSize;
            hoverGY = (mouseY - startY) / cellSize;
        }

        int centerX = -1;
        int centerY = -1;
        // A centre marker is drawn only on the 64 grid, on cell 32, which starts at the screen
        // centre where CustomScreen draws the grid. For other sizes centerX stays -1, so no cell
        // matches.
        if (size == 64) {
            centerX = 32;
            centerY = 32;
        }

        // Reads grid[x][y] for every x and y below size, so the grid must be at least size by size
        // in both dimensions or the indexing throws.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int px = startX + x * cellSize;
                int py = startY + y * cellSize;

                boolean isCenterDot = (x == centerX && y == centerY);
                boolean on = grid[x][y];

                int fill;
                if (isCenterDot) {
                    fill = on ? 0xFFFFFFFF : 0xFFFF4A4A;
                } else {
                    fill = on ? 0xFFF5F5F5 : 0xFF111112;
                }

                // Each cell is filled first, then a darker 1 pixel line on its top and left edges
                // forms the grid lines.
                func_73734_a(px, py, px + cellSize, py + cellSize, fill);
                this.func_73734_a(px, py, px + cellSize, py + 1, 0xFF252526);
                this.func_73734_a(px, py, px + 1, py + cellSize, 0xFF252526);

                                // The hovered cell gets a translucent white outline on all four
                                // sides, drawn over its grid lines.
                                if (x == hoverGX && y == hoverGY) {
                    this.func_73734_a(px, py, px + cellSize, py + 1, 0x66FFFFFF);
                    this.func_73734_a(px, py + cellSize - 1, px + cellSize, py + cellSize, 0x66FFFFFF);
                    this.func_73734_a(px, py, px + 1, py + cellSize, 0x66FFFFFF);
                    this.func_73734_a(px + cellSize - 1, py, px + cellSize, py + cellSize, 0x66FFFFFF);
                }
            }
        }
    }

    private void drawSlider(int mouseX, int mouseY) {
                SmoothMacRenderUtil.fillPill(zoomX, zoomY, zoomW, zoomH, 0xFF1F1F20);

        // An unset zoomT is shown as 0. At 0.5 the fill is 56 of 112 pixels, and the thumb is
        // centred on the end of the fill.
        float t = clamp01(zoomT < 0f ? 0f : zoomT);
        int fillW = (int) (zoomW * t);

        if (fillW > 0) {
            SmoothMacRenderUtil.fillPill(zoomX, zoomY, fillW, zoomH, COL_PILL);
        }

                int thumbX = zoomX + fillW;
        int thumbW = 8;
        int thumbH = 14;
        int thumbY = zoomY + zoomH / 2 - thumbH / 2;

        boolean hovered = inside(mouseX, mouseY, zoomX, zoomY - 4, zoomW, zoomH + 8);
        int thumbCol = draggingZoom ? COL_PILL_SELECTED : (hovered ? COL_PILL_HOVER : COL_PILL);
        SmoothMacRenderUtil.drawRoundedBorder(thumbX - thumbW / 2, thumbY, thumbW, thumbH,
                6.0f, 1.0f, COL_SEPARATOR, thumbCol);

        // The cell size readout is right-aligned to the slider's end.
        String hint = cellSize + "px";
        this.field_146289_q.func_78276_b(hint,
                zoomX + zoomW - this.field_146289_q.func_78256_a(hint),
                zoomY + 14, COL_TEXT_FAINT);
    }

    private void drawPill(int mouseX, int mouseY, int x, int y, int w, int h, String text, boolean selected) {
        boolean hovered = inside(mouseX, mouseY, x, y, w, h);
        // Selected wins over hovered, so the active resolution keeps its colour under the mouse.
        int fill = selected ? COL_PILL_SELECTED : (hovered ? COL_PILL_HOVER : COL_PILL);
        SmoothMacRenderUtil.fillPill(x, y, w, h, fill);
        this.func_73732_a(this.field_146289_q, text, x + w / 2, y + 5, COL_TEXT);
    }

    private void drawSwitchRow(int mouseX, int mouseY, int x, int y, int w, int h, String label, boolean on) {
        // 36 pixels are held back for the 28 pixel switch plus a gap.
        String trimmed = trimToWidth(label, w - 36);
        this.field_146289_q.func_78276_b(trimmed, x, y + 5, COL_TEXT);

        int swW = 28;
        int swH = 14;
        int swX = x + w - swW;
        int swY = y + (h - swH) / 2;

        boolean hovered = inside(mouseX, mouseY, x, y, w, h);
        int trackCol = on ? (hovered ? COL_SWITCH_ON_HOVER : COL_SWITCH_ON)
                : (hovered ? COL_SWITCH_OFF_HOVER : COL_SWITCH_OFF);

        SmoothMacRenderUtil.fillPill(swX, swY, swW, swH, trackCol);

        int thumb = swH - 4;
        // The thumb is a 10 pixel square inset 2 pixels; it sits at the right end when on.
        int thumbX = on ? (swX + swW - thumb - 2) : (swX + 2);
        int thumbY = swY + 2;
        SmoothMacRenderUtil.fillPill(thumbX, thumbY, thumb, thumb, 0xFFEFEFEF);
    }

    /**
     * Drops one character at a time until the text plus "..." fits. If even an empty string does
     * not fit, it returns "..." alone.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_146289_q.func_78256_a(text) <= maxWidth) return text;
        String dots = "...";
        int dotsW = this.field_146289_q.func_78256_a(dots);

        String out = text;
        while (out.length() > 0 && this.field_146289_q.func_78256_a(out) + dotsW > maxWidth) {
            out = out.substring(0, out.length() - 1);
        }
        return out + dots;
    }

    
    /**
     * The right and bottom edges are excluded, so two rectangles that touch never both claim the
     * same pixel.
     */
    private static boolean inside(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Integer radius, with the boundary included: DOT 8 gives r 4, so points up to distance 4 from
     * the centre count.
     */
    private static boolean insideCircle(int mx, int my, int cx, int cy, int diameter) {
        int r = diameter / 2;
        int dx = mx - cx;
        int dy = my - cy;
        return dx * dx + dy * dy <= r * r;
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    
    @Override
    public boolean func_73868_f() {
        return false;
    }
}
