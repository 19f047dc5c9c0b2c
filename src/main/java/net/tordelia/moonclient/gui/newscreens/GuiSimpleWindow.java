/*
 * Draws a draggable settings window over a dimmed screen, with General, Themes and About tabs, and
 * turns mouse and key events into edits of module properties, key binds and HUD colours.
 * rebuildLayout derives every rectangle from windowX/windowY or the maximized flag, and the event
 * and draw methods each call it first so they agree on coordinates. Each frame func_73863_a clears
 * the four hit lists, and the tab drawers refill them with the rows actually laid out.
 * func_73864_a then tests clicks against those lists, so a click acts on what the previous frame
 * drew. Binding state spans a click that arms it and the next key press that ends it.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.MathHelper;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.gui.ui.WindowRegister;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ColorProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.spucifics.AboutTabText;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.module.modules.SliderColors;
import net.tordelia.moonclient.util.AppleRenderUtil;
import net.tordelia.moonclient.util.SmoothMacRenderUtil;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiSimpleWindow extends GuiScreen {
   private final Minecraft mc = Minecraft.func_71410_x();
   /**
    * Sidebar labels; the array index is the tab number held in selectedIndex, so 0 is General, 1
    * is Themes and 2 is About throughout the class.
    */
   private final String[] sidebarItems = new String[]{"General", "Themes", "About"};
   private int selectedIndex = 0;
   /**
    * -1 marks a window that has not been placed yet. The value survives re-initialisation, so a
    * reopened screen keeps its last position.
    */
   private int windowX = -1;
   private int windowY = -1;
   /**
    * Position saved when the green dot maximizes the window, and restored when it is pressed
    * again; -1 means nothing was saved.
    */
   private int restoreX = -1;
   private int restoreY = -1;
   private boolean dragging = false;
   private boolean maximized = false;
   /**
    * Distance from the window corner to the grab point, kept so the window does not jump to the
    * cursor while dragged.
    */
   private int dragOffsetX;
   private int dragOffsetY;
   /**
    * Scroll offsets in pixels, kept within 0 and content height minus visible height by the clamp
    * methods; the content heights are recomputed before each clamp.
    */
   private int generalScroll = 0;
   private int generalContentHeight = 0;
   private int aboutScroll = 0;
   private int aboutContentHeight = 0;
   private static final int WIN_W = 390;
   private static final int WIN_H = 255;
   private static final int WIN_R = 14;
   private static final int HEADER_H = 26;
   private static final int DOT = 8;
   private static final int DOT_SPACING = 7;
   private static final int DOTS_PAD_X = 10;
   private static final int DOTS_PAD_Y = 9;
   private static final int CONTENT_PAD = 12;
   private static final int SIDEBAR_W = 94;
   private static final int SIDEBAR_R = 10;
   private static final int PANEL_R = 10;
   private static final int CONTENT_GAP = 12;
   private static final int SIDEBAR_PILL_H = 18;
   private static final int SIDEBAR_PILL_GAP = 6;
   private static final int SIDEBAR_PILL_X_PAD = 8;
   private static final int SIDEBAR_PILL_TOP = 14;
   private static final int ROW_H = 18;
   private static final int ROW_GAP = 4;
   private static final int COL_OVERLAY = -1879048192;
   private static final int COL_WINDOW = -14079702;
   private static final int COL_WINDOW_BORDER = -13355978;
   private static final int COL_TITLEBAR = -14671840;
   private static final int COL_SEPARATOR = 570425344;
   private static final int COL_SIDEBAR = -14671840;
   private static final int COL_PANEL = -13684944;
   private static final int COL_PANEL_BORDER = -12961220;
   private static final int COL_SUBPANEL = -14277081;
   private static final int COL_TEXT = -2565928;
   private static final int COL_TEXT_DIM = -6645094;
   private static final int COL_RED = -41129;
   private static final int COL_YELLOW = -17106;
   private static final int COL_GREEN = -14104512;
   private static final int COL_PILL = -12961221;
   private static final int COL_PILL_HOVER = -12237497;
   private static final int COL_PILL_SELECTED = 872415231;
   private static final int COL_ON = -9577875;
   private static final int COL_OFF = -2462355;
   private static final int COL_BIND = -1654438;
   /**
    * Derived layout, rewritten by every rebuildLayout call; never set these directly, change
    * windowX, windowY or maximized instead.
    */
   private int winX;
   private int winY;
   private int winW;
   private int winH;
   private int sidebarX;
   private int sidebarY;
   private int sidebarW;
   private int sidebarH;
   private int panelX;
   private int panelY;
   private int panelW;
   private int panelH;
   private int dotsRedX;
   private int dotsYellowX;
   private int dotsGreenX;
   private int dotsCenterY;
   /**
    * Clickable regions recorded during drawing, with coordinates of rows after scrolling, and
    * consumed by the next click.
    */
   private final List<GuiSimpleWindow.ToggleHit> toggleHits = new ArrayList<>();
   private final List<GuiSimpleWindow.ColorHit> colorHits = new ArrayList<>();
   private final List<GuiSimpleWindow.PresetHit> presetHits = new ArrayList<>();
   private final List<GuiSimpleWindow.KeyHit> keyHits = new ArrayList<>();
   /**
    * Bounds of the Custom Theme pill, set only while the Themes tab draws. Until then the width
    * and height are 0, so inside() cannot match.
    */
   private int customThemeX = -1;
   private int customThemeY = -1;
   private int customThemeW = 0;
   private int customThemeH = 0;
   /**
    * Armed by clicking a Bind row; while bindingActive is set, the next key press goes to this
    * module instead of the normal key handling.
    */
   private Module bindingModule = null;
   private boolean bindingActive = false;

   /**
    * Centres the window by subtracting WIN_W and WIN_H from field_146294_l and field_146295_m and
    * halving, but only on the first placement. A saved position is kept and only re-clamped by
    * rebuildLayout.
    */
   public void func_73866_w_() {
      super.func_73866_w_();
      WindowRegister.init();
      if (this.windowX == -1 || this.windowY == -1) {
         this.windowX = (this.field_146294_l - WIN_W) / 2;
         this.windowY = (this.field_146295_m - WIN_H) / 2;
      }

      this.rebuildLayout();
   }

   /**
    * Keeps the unmaximized window fully on screen. Math.max(0, ...) keeps the upper bound
    * non-negative when the screen is smaller than the window, which pins the window to 0.
    */
   private void clampWindow() {
      int maxX = Math.max(0, this.field_146294_l - WIN_W);
      int maxY = Math.max(0, this.field_146295_m - WIN_H);
      this.windowX = MathHelper.func_76125_a(this.windowX, 0, maxX);
      this.windowY = MathHelper.func_76125_a(this.windowY, 0, maxY);
   }

   /**
    * Recomputes all rectangles. With the window at windowX 100: sidebar at x 112, 94 wide; panel
    * at 112+94+12 = 218, width 390-118-12 = 260. Height 255 gives sidebar and panel height
    * 255-26-24 = 205.
    */
   private void rebuildLayout() {
      if (!this.maximized) {
         this.clampWindow();
      }

      this.winW = this.maximized ? this.field_146294_l : WIN_W;
      this.winH = this.maximized ? this.field_146295_m : WIN_H;
      this.winX = this.maximized ? 0 : this.windowX;
      this.winY = this.maximized ? 0 : this.windowY;
      this.sidebarX = this.winX + CONTENT_PAD;
      this.sidebarY = this.winY + HEADER_H + CONTENT_PAD;
      this.sidebarW = SIDEBAR_W;
      this.sidebarH = this.winH - HEADER_H - CONTENT_PAD * 2;
      this.panelX = this.sidebarX + this.sidebarW + CONTENT_GAP;
      this.panelY = this.sidebarY;
      this.panelW = this.winW - (this.panelX - this.winX) - CONTENT_PAD;
      this.panelH = this.sidebarH;
      // The dots sit on one row with centres DOT + DOT_SPACING = 15 apart, the first at winX + 14
      // and winY + 13.
      this.dotsCenterY = this.winY + DOTS_PAD_Y + DOT / 2;
      this.dotsRedX = this.winX + DOTS_PAD_X + DOT / 2;
      this.dotsYellowX = this.dotsRedX + DOT + DOT_SPACING;
      this.dotsGreenX = this.dotsYellowX + DOT + DOT_SPACING;
   }

   /**
    * Half-open test: the left and top edges count, the right and bottom edges do not.
    */
   private boolean inside(int mx, int my, int x, int y, int w, int h) {
      return mx >= x && mx < x + w && my >= y && my < y + h;
   }

   /**
    * Compares squared distances to avoid a square root; diameter 8 gives r = 4, so a point at
    * offset (3, 2) has 9+4 = 13 ≤ 16 and is inside.
    */
   private boolean insideCircle(int mx, int my, int cx, int cy, int diameter) {
      int r = diameter / 2;
      int dx = mx - cx;
      int dy = my - cy;
      return dx * dx + dy * dy <= r * r;
   }

   private void clampGeneralScroll() {
      // 52 is the space above the scrolled rows (title and subtitle, starting 42 below panelY)
      // plus the bottom margin. It matches the h passed to drawEntries, e.g. 205 - 52 = 153
      // visible.
      int visible = Math.max(0, this.panelH - 52);
      int max = Math.max(0, this.generalContentHeight - visible);
      this.generalScroll = MathHelper.func_76125_a(this.generalScroll, 0, max);
   }

   /**
    * The caller passes the visible text height, which must match drawAbout's visibleHeight (box
    * height minus 20) or the last lines cannot be reached.
    */
   private void clampAboutScroll(int visible) {
      int max = Math.max(0, this.aboutContentHeight - visible);
      this.aboutScroll = MathHelper.func_76125_a(this.aboutScroll, 0, max);
   }

   /**
    * Mirrors drawEntries' advance: 14 for the module name, one row for a module named GuiBind,
    * ROW_H + ROW_GAP = 22 per boolean, and 6 after each module. A module with two booleans adds 14
    * + 44 + 6 = 64.
    */
   private int getGeneralContentHeight(WindowRegister.Tab tab) {
      int total = 0;

      for(WindowRegister.ModuleEntry me : WindowRegister.getEntries(tab)) {
         total += 14;
         if ("GuiBind".equalsIgnoreCase(me.module.getName())) {
            total += ROW_H + ROW_GAP;
         }

         total += me.booleans.size() * (ROW_H + ROW_GAP);
         total += 6;
      }

      return Math.max(0, total);
   }

   /**
    * Splits the About text on newlines, keeping empty lines as blank entries through limit -1, and
    * wraps each other line with func_78271_c. The width is boxWidth - 28 but never below 20, to
    * leave room for the padding and the scrollbar.
    */
   private List<String> getAboutLines(int boxWidth) {
      List<String> lines = new ArrayList<>();
      if (this.field_146289_q == null) {
         return lines;
      } else {
         int wrapWidth = Math.max(20, boxWidth - 28);

         for(String raw : AboutTabText.getText().split("\n", -1)) {
            if (raw.length() == 0) {
               lines.add("");
            } else {
               lines.addAll(this.field_146289_q.func_78271_c(raw, wrapWidth));
            }
         }

         return lines;
      }
   }

   /**
    * Line pitch is field_78288_b + 2, the same step drawAbout uses when drawing, so scrolling
    * matches the drawn text.
    */
   private int getAboutContentHeight(int boxWidth) {
      if (this.field_146289_q == null) {
         return 0;
      } else {
         List<String> lines = this.getAboutLines(boxWidth);
         return lines.size() * (this.field_146289_q.field_78288_b + 2);
      }
   }

   /**
    * glScissor takes pixel coordinates with a bottom-left origin, so the GUI-unit rectangle is
    * multiplied by the scale from sr. Its y is flipped by subtracting the scaled bottom edge from
    * field_71440_d.
    */
   private void beginScissor(int x, int y, int w, int h) {
      ScaledResolution sr = new ScaledResolution(this.mc);
      int scale = sr.func_78325_e();
      GL11.glEnable(GL11.GL_SCISSOR_TEST);
      GL11.glScissor(x * scale, this.mc.field_71440_d - (y + h) * scale, w * scale, h * scale);
   }

   private void endScissor() {
      GL11.glDisable(GL11.GL_SCISSOR_TEST);
   }

   private static int clamp255(int v) {
      return v < 0 ? 0 : Math.min(v, 255);
   }

   /**
    * Scales each of the three low bytes by factor and drops any alpha. At factor 0.2 a channel of
    * 200 becomes 40, and at 0.65 it becomes 130.
    */
   private static int darkenRgb(int rgb, float factor) {
      int r = (int)((float)(rgb >> 16 & 255) * factor);
      int g = (int)((float)(rgb >> 8 & 255) * factor);
      int b = (int)((float)(rgb & 255) * factor);
      return clamp255(r) << 16 | clamp255(g) << 8 | clamp255(b);
   }

   /**
    * Looks up the HUD and SliderColors modules, skipping either that cannot be found or whose
    * lookup throws. Three HUD colours get the preset's RGB without alpha. The slider track gets
    * 20% brightness, the idle fill 65%, and the drag fill the full colour, each made fully opaque
    * by OR-ing the top byte.
    */
   private void applyThemePreset(int argb) {
      HUD hud = null;
      SliderColors sliderColors = null;

      try {
         if (Moon.moduleManager != null) {
            hud = Moon.moduleManager.getModule(HUD.class);
            sliderColors = Moon.moduleManager.getModule(SliderColors.class);
         }
      } catch (Throwable ignored) {
      }

      int rgbOnly = argb & 16777215;
      if (hud != null) {
         hud.hudColor.setValue(rgbOnly);
         hud.moduleColor.setValue(rgbOnly);
         hud.moduleTextColor.setValue(rgbOnly);
      }

      if (sliderColors != null) {
         sliderColors.trackColor.setValue(-16777216 | darkenRgb(rgbOnly, 0.2F));
         sliderColors.fillIdleColor.setValue(-16777216 | darkenRgb(rgbOnly, 0.65F));
         sliderColors.fillDragColor.setValue(-16777216 | rgbOnly);
      }
   }

   /**
    * Rebuilds the layout first so the panel rectangle matches the current window before
    * hit-testing the wheel. LWJGL event coordinates are pixels with y growing upward, so they are
    * scaled to GUI units and y is flipped.
    */
   public void func_146274_d() throws IOException {
      super.func_146274_d();
      int wheel = Mouse.getEventDWheel();
      if (wheel != 0) {
         this.rebuildLayout();
         int mx = Mouse.getEventX() * this.field_146294_l / this.mc.field_71443_c;
         int my = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.mc.field_71440_d - 1;
         int contentX = this.panelX + 10;
         int contentY = this.panelY + 42;
         int contentW = this.panelW - 20;
         int contentH = this.panelH - 52;
         // Each wheel event moves 12 pixels: wheel up (positive) scrolls toward the top. The
         // content height is recomputed before clamping because it can change between frames.
         if (this.selectedIndex == 0 && this.inside(mx, my, contentX, contentY, contentW, contentH)) {
            this.generalContentHeight = this.getGeneralContentHeight(WindowRegister.Tab.GENERAL);
            this.generalScroll += wheel > 0 ? -12 : 12;
            this.clampGeneralScroll();
         }

         if (this.selectedIndex == 2 && this.inside(mx, my, contentX, contentY, contentW, contentH)) {
            this.aboutContentHeight = this.getAboutContentHeight(contentW);
            this.aboutScroll += wheel > 0 ? -12 : 12;
            this.clampAboutScroll(Math.max(0, contentH - 20));
         }
      }
   }

   public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
      // While dragging, the window follows the cursor minus the grab offset, clamped to the
      // screen; dragging is ignored when maximized.
      if (this.dragging && !this.maximized) {
         this.windowX = mouseX - this.dragOffsetX;
         this.windowY = mouseY - this.dragOffsetY;
         this.clampWindow();
      }

      this.rebuildLayout();
      // The hit lists are rebuilt from scratch each frame, so stale regions from a previous tab or
      // scroll position cannot receive clicks.
      this.toggleHits.clear();
      this.colorHits.clear();
      this.presetHits.clear();
      this.keyHits.clear();
      AppleRenderUtil.rect(0.0F, 0.0F, (float)this.field_146294_l, (float)this.field_146295_m, COL_OVERLAY);
      int radius = this.maximized ? 0 : WIN_R;
      if (!this.maximized) {
         // Eight translucent shadow layers from the outermost (i = 8, alpha 12) to the innermost
         // (i = 1, alpha 5). Each layer spreads i pixels left and right with radius WIN_R + i, and
         // its top stays at winY + 3 because the -i and +i cancel.
         for(int i = 8; i >= 1; --i) {
            int alpha = 4 + i;
            int color = alpha << 24;
            SmoothMacRenderUtil.fillRoundRect(this.winX - i, this.winY - i + 3 + i, this.winW + i * 2, this.winH + i * 2, radius + i, color);
         }
      }

      // Draw order matters: the window body, title bar, separator and dots come before the sidebar
      // and panel, which are drawn over the body.
      SmoothMacRenderUtil.drawRoundedBorder((float)this.winX, (float)this.winY, (float)this.winW, (float)this.winH, (float)radius, 1.0F, COL_WINDOW_BORDER, COL_WINDOW);
      SmoothMacRenderUtil.fillTopRoundedRect(this.winX + 1, this.winY + 1, this.winW - 2, HEADER_H, Math.max(0, radius - 1), COL_TITLEBAR);
      AppleRenderUtil.rect((float)(this.winX + 1), (float)(this.winY + HEADER_H), (float)(this.winW - 2), 1.0F, COL_SEPARATOR);
      SmoothMacRenderUtil.fillCircle((float)this.dotsRedX, (float)this.dotsCenterY, DOT, COL_RED);
      SmoothMacRenderUtil.fillCircle((float)this.dotsYellowX, (float)this.dotsCenterY, DOT, COL_YELLOW);
      SmoothMacRenderUtil.fillCircle((float)this.dotsGreenX, (float)this.dotsCenterY, DOT, COL_GREEN);
      this.func_73732_a(this.field_146289_q, "Moon Settings", this.winX + this.winW / 2, this.winY + 9, COL_TEXT);
      SmoothMacRenderUtil.drawRoundedBorder((float)this.sidebarX, (float)this.sidebarY, (float)this.sidebarW, (float)this.sidebarH, SIDEBAR_R, 1.0F, COL_PANEL_BORDER, COL_SIDEBAR);
      SmoothMacRenderUtil.drawRoundedBorder((float)this.panelX, (float)this.panelY, (float)this.panelW, (float)this.panelH, PANEL_R, 1.0F, COL_PANEL_BORDER, COL_PANEL);
      this.drawSidebar(mouseX, mouseY);
      this.drawPanel(mouseX, mouseY);
      super.func_73863_a(mouseX, mouseY, partialTicks);
   }

   private void drawSidebar(int mouseX, int mouseY) {
      // Pills are 18 high and step 24, starting 14 below sidebarY, so "About" (index 2) spans
      // sidebarY+62 to sidebarY+80; func_73864_a repeats this geometry for clicks.
      int pillX = this.sidebarX + SIDEBAR_PILL_X_PAD;
      int pillW = this.sidebarW - SIDEBAR_PILL_X_PAD * 2;
      int y = this.sidebarY + SIDEBAR_PILL_TOP;

      for(int i = 0; i < this.sidebarItems.length; ++i) {
         boolean hovered = this.inside(mouseX, mouseY, pillX, y, pillW, SIDEBAR_PILL_H);
         boolean selected = i == this.selectedIndex;
         // Unselected, unhovered items get no pill, only dimmer text.
         if (selected || hovered) {
            SmoothMacRenderUtil.fillPill((float)pillX, (float)y, (float)pillW, SIDEBAR_PILL_H, selected ? COL_PILL_SELECTED : 419430399);
         }

         this.func_73732_a(this.field_146289_q, this.sidebarItems[i], pillX + pillW / 2, y + 5, selected ? COL_TEXT : (hovered ? -3618616 : COL_TEXT_DIM));
         y += SIDEBAR_PILL_H + SIDEBAR_PILL_GAP;
      }
   }

   private void drawPanel(int mouseX, int mouseY) {
      // The index is clamped into the array bounds for the title lookup; any index other than 0 or
      // 1 is drawn as the About tab.
      String section = this.sidebarItems[Math.max(0, Math.min(this.selectedIndex, this.sidebarItems.length - 1))];
      this.func_73731_b(this.field_146289_q, section, this.panelX + 10, this.panelY + 10, COL_TEXT);
      if (this.selectedIndex == 0) {
         this.func_73731_b(this.field_146289_q, "General client settings", this.panelX + 10, this.panelY + 23, COL_TEXT_DIM);
         this.drawEntries(this.panelX + 10, this.panelY + 42, this.panelW - 20, this.panelH - 52);
      } else if (this.selectedIndex == 1) {
         this.func_73731_b(this.field_146289_q, "Choose your HUD color", this.panelX + 10, this.panelY + 23, COL_TEXT_DIM);
         this.drawThemes(this.panelX + 10, this.panelY + 42, this.panelW - 20, this.panelH - 52, mouseX, mouseY);
      } else {
         this.func_73731_b(this.field_146289_q, "About this client", this.panelX + 10, this.panelY + 23, COL_TEXT_DIM);
         this.drawAbout(this.panelX + 10, this.panelY + 42, this.panelW - 20, this.panelH - 52);
      }
   }

   private void drawEntries(int x, int y, int w, int h) {
      // Rows are positioned from the scroll offset in effect when drawing starts, and the scissor
      // clips anything spilling outside the content box by more than 2 pixels.
      int baseY = y - this.generalScroll;
      int bottom = y + h;
      this.generalContentHeight = this.getGeneralContentHeight(WindowRegister.Tab.GENERAL);
      this.clampGeneralScroll();
      this.beginScissor(x - 2, y - 2, w + 4, h + 4);
      boolean drewAny = false;
      int drawY = baseY;

      for(WindowRegister.ModuleEntry me : WindowRegister.getEntries(WindowRegister.Tab.GENERAL)) {
         int moduleTop = drawY;
         // Only rows overlapping the visible band are drawn and registered as hits; rows scrolled
         // fully out of view still advance drawY so later rows keep their offsets.
         if (drawY + 12 >= y && drawY <= bottom) {
            this.func_73731_b(this.field_146289_q, me.module.getName(), x, drawY, COL_TEXT);
         }

         drawY += 14;
         // A module named GuiBind (case ignored) gets an extra Bind row. Key code 0 is shown as
         // NONE, and while that module is waiting for a key the row reads "Press a key..." in
         // COL_BIND.
         if ("GuiBind".equalsIgnoreCase(me.module.getName())) {
            String right;
            if (this.bindingActive && this.bindingModule == me.module) {
               right = "Press a key...";
            } else {
               int k = me.module.getKey();
               right = k == 0 ? "NONE" : Keyboard.getKeyName(k);
            }

            int rowY = drawY;
            if (rowY + ROW_H >= y && rowY <= bottom) {
               this.drawSettingRow(x, rowY, w, "Bind", right, this.bindingActive && this.bindingModule == me.module ? COL_BIND : COL_TEXT);
               this.keyHits.add(new GuiSimpleWindow.KeyHit(x, rowY, x + w, rowY + ROW_H, me.module));
               drewAny = true;
            }

            drawY += ROW_H + ROW_GAP;
         }

         for(WindowRegister.BooleanEntry be : me.booleans) {
            BooleanProperty bp = be.property;
            String right;
            if (bp.getValue().booleanValue()) {
               right = "ON";
            } else {
               right = "OFF";
            }

            int rowY = drawY;
            if (rowY + ROW_H >= y && rowY <= bottom) {
               this.drawSettingRow(x, rowY, w, bp.getName(), right, bp.getValue().booleanValue() ? COL_ON : COL_OFF);
               this.toggleHits.add(new GuiSimpleWindow.ToggleHit(x, rowY, x + w, rowY + ROW_H, bp));
               drewAny = true;
            }

            drawY += ROW_H + ROW_GAP;
         }

         // drawY always exceeds moduleTop here because the name line added 14, so every module is
         // followed by the 6-pixel gap counted in getGeneralContentHeight.
         if (drawY > moduleTop) {
            drawY += 6;
         }
      }

      this.endScissor();
      // drewAny tracks only setting rows, so modules with no visible rows still show the "No
      // settings here." message over the clipped area.
      if (!drewAny) {
         this.func_73732_a(this.field_146289_q, "No settings here.", x + w / 2, y + 8, COL_TEXT_DIM);
      }

      this.drawGeneralScrollbar(x, y, w, h);
   }

   /**
    * Shown only when the content exceeds the visible height. With h = 153 and content 306, the
    * track is 145 high, the ratio 0.5 gives a 72-pixel thumb, and scrolling 76 of 153 places it
    * about 36 pixels down the track.
    */
   private void drawGeneralScrollbar(int x, int y, int w, int h) {
      int visible = h;
      if (this.generalContentHeight > visible) {
         int trackW = 4;
         int trackX = x + w - 4;
         int trackY = y + 4;
         int trackH = h - 8;
         SmoothMacRenderUtil.fillPill((float)trackX, (float)trackY, (float)trackW, (float)trackH, 419430399);
         float ratio = (float)visible / (float)this.generalContentHeight;
         int thumbH = Math.max(18, (int)((float)trackH * ratio));
         // Math.max(1, ...) keeps the divisor non-zero; inside this branch the difference is
         // already positive.
         int maxScroll = Math.max(1, this.generalContentHeight - visible);
         int thumbY = trackY + (int)((float)(trackH - thumbH) * ((float)this.generalScroll / (float)maxScroll));
         SmoothMacRenderUtil.fillPill((float)trackX, (float)thumbY, (float)trackW, (float)thumbH, 1442840575);
      }
   }

   /**
    * Same thumb arithmetic as the General bar, but the track is inset 10 pixels top and bottom and
    * 8 from the right to sit inside the About box border.
    */
   private void drawAboutScrollbar(int x, int y, int w, int h) {
      int visible = Math.max(0, h - 20);
      if (this.aboutContentHeight > visible) {
         int trackW = 4;
         int trackX = x + w - 8;
         int trackY = y + 10;
         int trackH = h - 20;
         SmoothMacRenderUtil.fillPill((float)trackX, (float)trackY, (float)trackW, (float)trackH, 419430399);
         float ratio = (float)visible / (float)this.aboutContentHeight;
         int thumbH = Math.max(18, (int)((float)trackH * ratio));
         int maxScroll = Math.max(1, this.aboutContentHeight - visible);
         int thumbY = trackY + (int)((float)(trackH - thumbH) * ((float)this.aboutScroll / (float)maxScroll));
         SmoothMacRenderUtil.fillPill((float)trackX, (float)thumbY, (float)trackW, (float)thumbH, 1442840575);
      }
   }

   /**
    * The value on the right is measured with func_78256_a so it ends 10 pixels from the row's
    * right edge whatever its length.
    */
   private void drawSettingRow(int x, int y, int w, String left, String right, int rightColor) {
      SmoothMacRenderUtil.fillPill((float)x, (float)y, (float)w, ROW_H, COL_SUBPANEL);
      this.func_73731_b(this.field_146289_q, left, x + 10, y + 5, COL_TEXT_DIM);
      int rw = this.field_146289_q.func_78256_a(right);
      this.func_73731_b(this.field_146289_q, right, x + w - 10 - rw, y + 5, rightColor);
   }

   /**
    * The module lookup is guarded because the module manager or HUD may be absent; then only a
    * message is drawn and no theme hits are registered.
    */
   private void drawThemes(int x, int y, int w, int h, int mouseX, int mouseY) {
      HUD hud = null;

      try {
         if (Moon.moduleManager != null) {
            hud = Moon.moduleManager.getModule(HUD.class);
         }
      } catch (Throwable ignored) {
      }

      if (hud == null) {
         this.func_73732_a(this.field_146289_q, "HUD module not found.", x + w / 2, y + 8, COL_TEXT_DIM);
      } else {
         ColorProperty hudColorProp = hud.hudColor;
         int buttonH = 24;
         int gap = 9;
         // The Custom Theme bounds are stored in fields rather than a hit list, and func_73864_a
         // checks them before the preset hits.
         this.customThemeX = x;
         this.customThemeY = y;
         this.customThemeW = w;
         this.customThemeH = buttonH;
         this.drawThemeActionPill(x, y, w, buttonH, "Custom Theme", null, -1, mouseX, mouseY);
         y += buttonH + gap;
         int BLUE_RGB = 3900150;
         this.drawThemeActionPill(x, y, w, buttonH, "Blue", hudColorProp, BLUE_RGB, mouseX, mouseY);
         y += buttonH + gap;
         int BADMOON_RGB = 557168;
         this.drawThemeActionPill(x, y, w, buttonH, "BadMoon", hudColorProp, BADMOON_RGB, mouseX, mouseY);
         y += buttonH + gap;
         int previewY = y + 6;
         // The preview forces full opacity over the property's RGB so a transparent stored colour
         // still shows.
         int current = -16777216 | hudColorProp.getValue() & 16777215;
         this.func_73731_b(this.field_146289_q, "Current Color", x, previewY + 2, COL_TEXT_DIM);
         SmoothMacRenderUtil.fillCircle((float)(x + w - 12), (float)(previewY + 6), 10.0F, current);
      }
   }

   /**
    * rgb -1 marks an action pill with no preset colour: grey dot, border that follows hover, and a
    * ColorHit only when prop is non-null. Any other rgb becomes an opaque border and dot and a
    * PresetHit carrying that colour.
    */
   private void drawThemeActionPill(int x, int y, int w, int h, String text, ColorProperty prop, int rgb, int mouseX, int mouseY) {
      boolean hovered = this.inside(mouseX, mouseY, x, y, w, h);
      int border = rgb == -1 ? (hovered ? COL_PILL_HOVER : COL_PANEL_BORDER) : -16777216 | rgb & 16777215;
      int fill = hovered ? COL_PILL_HOVER : COL_SUBPANEL;
      SmoothMacRenderUtil.drawRoundedBorder((float)x, (float)y, (float)w, (float)h, h / 2.0F, 1.0F, border, fill);
      if (rgb != -1) {
         SmoothMacRenderUtil.fillCircle((float)(x + 12), (float)(y + h / 2), 8.0F, -16777216 | rgb & 16777215);
      } else {
         SmoothMacRenderUtil.fillCircle((float)(x + 12), (float)(y + h / 2), 8.0F, COL_TEXT_DIM);
      }

      this.func_73732_a(this.field_146289_q, text, x + w / 2, y + 8, COL_TEXT);
      if (rgb == -1) {
         if (prop != null) {
            this.colorHits.add(new GuiSimpleWindow.ColorHit(x, y, x + w, y + h, prop));
         }
      } else {
         int argb = -16777216 | rgb & 16777215;
         this.presetHits.add(new GuiSimpleWindow.PresetHit(x, y, x + w, y + h, prop, argb));
      }
   }

   /**
    * The wrapped lines and content height are recomputed every frame from the current width, so
    * resizing or maximizing rewraps the text before the scroll is clamped.
    */
   private void drawAbout(int x, int y, int w, int h) {
      SmoothMacRenderUtil.drawRoundedBorder((float)x, (float)y, (float)w, (float)h, 8.0F, 1.0F, COL_PANEL_BORDER, COL_SUBPANEL);
      int textX = x + 10;
      int textTop = y + 10;
      int visibleHeight = Math.max(0, h - 20);
      List<String> lines = this.getAboutLines(w);
      this.aboutContentHeight = lines.size() * (this.field_146289_q.field_78288_b + 2);
      this.clampAboutScroll(visibleHeight);
      this.beginScissor(x + 8, y + 8, w - 16, h - 16);
      int drawY = textTop - this.aboutScroll;
      int bottom = y + h - 10;

      for(String line : lines) {
         // Lines are skipped once they lie wholly outside the band from textTop to 10 above the
         // box bottom; the scissor, inset 8 pixels, trims partial lines.
         if (drawY + this.field_146289_q.field_78288_b >= textTop && drawY <= bottom) {
            this.func_73731_b(this.field_146289_q, line, textX, drawY, COL_TEXT_DIM);
         }

         drawY += this.field_146289_q.field_78288_b + 2;
      }

      this.endScissor();
      this.drawAboutScrollbar(x, y, w, h);
   }

   /**
    * Rebuilds the layout first so hit tests use the current window position. Buttons other than 0
    * go straight to the superclass.
    */
   protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
      this.rebuildLayout();
      if (mouseButton != 0) {
         super.func_73864_a(mouseX, mouseY, mouseButton);
      } else if (this.insideCircle(mouseX, mouseY, this.dotsRedX, this.dotsCenterY, DOT)) {
         this.mc.func_147108_a(null);
      } else if (this.insideCircle(mouseX, mouseY, this.dotsYellowX, this.dotsCenterY, DOT)) {
      } else if (this.insideCircle(mouseX, mouseY, this.dotsGreenX, this.dotsCenterY, DOT)) {
         if (!this.maximized) {
            this.restoreX = this.windowX;
            this.restoreY = this.windowY;
            this.maximized = true;
         } else {
            this.maximized = false;
            if (this.restoreX != -1) {
               this.windowX = this.restoreX;
            }

            if (this.restoreY != -1) {
               this.windowY = this.restoreY;
            }

            this.clampWindow();
         }

         this.rebuildLayout();
      } else {
         // A press on the title bar starts a drag unless maximized; it is checked after the dots,
         // so dot clicks never start a drag.
         if (!this.maximized && this.inside(mouseX, mouseY, this.winX, this.winY, this.winW, HEADER_H)) {
            this.dragging = true;
            this.dragOffsetX = mouseX - this.winX;
            this.dragOffsetY = mouseY - this.winY;
         } else {
            int pillX = this.sidebarX + SIDEBAR_PILL_X_PAD;
            int pillW = this.sidebarW - SIDEBAR_PILL_X_PAD * 2;
            int py = this.sidebarY + SIDEBAR_PILL_TOP;

            // A sidebar hit returns at once. Otherwise the click would fall through to the hit
            // lists of the tab drawn in the previous frame.
            for(int i = 0; i < this.sidebarItems.length; ++i) {
               if (this.inside(mouseX, mouseY, pillX, py, pillW, SIDEBAR_PILL_H)) {
                  this.selectedIndex = i;
                  if (this.selectedIndex == 0) {
                     this.clampGeneralScroll();
                  }

                  return;
               }

               py += SIDEBAR_PILL_H + SIDEBAR_PILL_GAP;
            }

            // Bind rows are checked before toggles, and each list returns on its first match, so
            // one click changes at most one setting.
            if (this.selectedIndex == 0) {
               for(GuiSimpleWindow.KeyHit hit : this.keyHits) {
                  if (hit.contains(mouseX, mouseY)) {
                     this.bindingModule = hit.module;
                     this.bindingActive = true;
                     return;
                  }
               }

               for(GuiSimpleWindow.ToggleHit hit : this.toggleHits) {
                  if (hit.contains(mouseX, mouseY)) {
                     hit.prop.setValue(!hit.prop.getValue().booleanValue());
                     return;
                  }
               }
            }

            // On the Themes tab, Custom Theme opens a GuiAdvancedHudSettings built with this
            // screen; a preset applies its colour through applyThemePreset; a ColorHit opens
            // ColorPickerALPHA on its property.
            if (this.selectedIndex == 1) {
               if (this.inside(mouseX, mouseY, this.customThemeX, this.customThemeY, this.customThemeW, this.customThemeH)) {
                  this.mc.func_147108_a(new GuiAdvancedHudSettings(this));
                  return;
               }

               for(GuiSimpleWindow.PresetHit hit : this.presetHits) {
                  if (hit.contains(mouseX, mouseY)) {
                     this.applyThemePreset(hit.argb);
                     return;
                  }
               }

               for(GuiSimpleWindow.ColorHit hit : this.colorHits) {
                  if (hit.contains(mouseX, mouseY)) {
                     ColorPickerALPHA.open(hit.prop);
                     return;
                  }
               }
            }

            super.func_73864_a(mouseX, mouseY, mouseButton);
         }
      }
   }

   /**
    * Ends any drag in progress before delegating, so the next frame stops moving the window.
    */
   protected void func_146286_b(int mouseX, int mouseY, int state) {
      this.dragging = false;
      super.func_146286_b(mouseX, mouseY, state);
   }

   protected void func_73869_a(char typedChar, int keyCode) throws IOException {
      if (this.bindingActive) {
         // Escape cancels binding, Backspace/Delete clears the key
         if (keyCode == Keyboard.KEY_ESCAPE) {
            this.bindingActive = false;
            this.bindingModule = null;
         } else if (keyCode != Keyboard.KEY_BACK && keyCode != Keyboard.KEY_DELETE) {
            if (this.bindingModule != null) {
               this.bindingModule.setKey(keyCode);
            }

            this.bindingActive = false;
            this.bindingModule = null;
         } else {
            if (this.bindingModule != null) {
               this.bindingModule.setKey(0);
            }

            this.bindingActive = false;
            this.bindingModule = null;
         }
      } else if (keyCode == Keyboard.KEY_ESCAPE) {
         this.mc.func_147108_a(null);
      } else {
         super.func_73869_a(typedChar, keyCode);
      }
   }

   /**
    * Always reports false.
    */
   public boolean func_73868_f() {
      return false;
   }

   /**
    * Clickable rectangle for a colour property; like the other hit types, contains() counts all
    * four edges as inside.
    */
   private static final class ColorHit {
      final int x1;
      final int y1;
      final int x2;
      final int y2;
      final ColorProperty prop;

      ColorHit(int x1, int y1, int x2, int y2, ColorProperty prop) {
         this.x1 = x1;
         this.y1 = y1;
         this.x2 = x2;
         this.y2 = y2;
         this.prop = prop;
      }

      boolean contains(int mx, int my) {
         return mx >= this.x1 && mx <= this.x2 && my >= this.y1 && my <= this.y2;
      }
   }

   /**
    * Bind row region, remembering which module a click should arm for key capture.
    */
   private static final class KeyHit {
      final int x1;
      final int y1;
      final int x2;
      final int y2;
      final Module module;

      KeyHit(int x1, int y1, int x2, int y2, Module module) {
         this.x1 = x1;
         this.y1 = y1;
         this.x2 = x2;
         this.y2 = y2;
         this.module = module;
      }

      boolean contains(int mx, int my) {
         return mx >= this.x1 && mx <= this.x2 && my >= this.y1 && my <= this.y2;
      }
   }

   /**
    * Preset pill region; the click handler reads only argb, which already has full alpha.
    */
   private static final class PresetHit {
      final int x1;
      final int y1;
      final int x2;
      final int y2;
      final ColorProperty prop;
      final int argb;

      PresetHit(int x1, int y1, int x2, int y2, ColorProperty prop, int argb) {
         this.x1 = x1;
         this.y1 = y1;
         this.x2 = x2;
         this.y2 = y2;
         this.prop = prop;
         this.argb = argb;
      }

      boolean contains(int mx, int my) {
         return mx >= this.x1 && mx <= this.x2 && my >= this.y1 && my <= this.y2;
      }
   }

   /**
    * Toggle row region; a click flips the stored BooleanProperty.
    */
   private static final class ToggleHit {
      final int x1;
      final int y1;
      final int x2;
      final int y2;
      final BooleanProperty prop;

      ToggleHit(int x1, int y1, int x2, int y2, BooleanProperty prop) {
         this.x1 = x1;
         this.y1 = y1;
         this.x2 = x2;
         this.y2 = y2;
         this.prop = prop;
      }

      boolean contains(int mx, int my) {
         return mx >= this.x1 && mx <= this.x2 && my >= this.y1 && my <= this.y2;
      }
   }
}
