/*
 * Records changes in key and mouse-button state on each pre-tick and appends them as
 * pipe-delimited lines to a timestamped text file under mc.field_71412_D. onTick compares the
 * values read this tick against the last* fields and turns each press into a "Key:" segment and
 * each release into a "KeyStop:" segment through addMovementAction and addAction. buildLine then
 * adds the enabled context fields and a relative tick, and writeLine appends the result. The last*
 * fields, startActionTick and lastGuiOpen are shared state, cleared or re-synced on enable,
 * disable, a reset request and GUI transitions so held keys are not logged as new presses.
 * sessionFile is static, so every instance appends to the same file until a reset starts a new
 * one.
 */
package net.tordelia.moonclient.module.modules;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.types.EventType;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Mouse;

public class Actions extends Module {
   public final DescProperty desc = new DescProperty("desc", "&7Logs actions to files in your game directory.");
   private static final Minecraft mc = Minecraft.func_71410_x();
   /**
    * Static, so it is shared across instances; it is replaced only by createNewLogFile, on first
    * use or on a reset request.
    */
   private static File sessionFile;
   private static boolean sessionFileCreated = false;
   public final BooleanProperty logW = new BooleanProperty("log-w", true);
   public final BooleanProperty logA = new BooleanProperty("log-a", true);
   public final BooleanProperty logS = new BooleanProperty("log-s", true);
   public final BooleanProperty logD = new BooleanProperty("log-d", true);
   public final BooleanProperty logLMB = new BooleanProperty("log-lmb", true);
   public final BooleanProperty logRMB = new BooleanProperty("log-rmb", true);
   public final BooleanProperty logShift = new BooleanProperty("log-shift", true);
   public final BooleanProperty logSpace = new BooleanProperty("log-space", true);
   public final BooleanProperty logMovementMode = new BooleanProperty("log-walk-sprint", true);
   public final BooleanProperty logSpeed = new BooleanProperty("log-speed", true);
   public final BooleanProperty logItemSlot = new BooleanProperty("log-item-slot", true);
   public final BooleanProperty logHandItem = new BooleanProperty("log-hand-item", true);
   public final BooleanProperty logXYZ = new BooleanProperty("log-xyz", true);
   public final BooleanProperty logAngle = new BooleanProperty("log-angle", true);
   /**
    * When true, opening or closing a screen writes a GUI line, and key logging is suspended while
    * the screen stays open.
    */
   public final BooleanProperty guiReset = new BooleanProperty("gui-reset", true);
   /**
    * One-shot trigger: onTick starts a new file when it is set, then sets it back to false so it
    * fires only once.
    */
   public final BooleanProperty reset = new BooleanProperty("reset", false);
   /**
    * Each last* field holds the value from the previous handled tick, and presses and releases are
    * the edges against it.
    */
   private boolean lastWState;
   private boolean lastAState;
   private boolean lastSState;
   private boolean lastDState;
   private boolean lastLmbState;
   private boolean lastRmbState;
   private boolean lastShiftState;
   private boolean lastSpaceState;
   private boolean lastSprintingState;
   private boolean lastGuiOpen;
   /**
    * -1 means no tick base yet; the first logged action after a reset fixes the base so its line
    * shows Tick: 1.
    */
   private long startActionTick = -1L;

   public Actions() {
      super("ActionLog", false);
   }

   @Override
   public void onEnabled() {
      // Tracking is cleared and then synced with what is currently held, so keys already down when
      // the module is enabled are not logged as presses.
      ensureSessionFile();
      this.resetTrackingState();
      this.syncLiveStates();
      // Setting this from the current screen stops a screen that is already open from producing a
      // GUI OPENED line on the first tick.
      this.lastGuiOpen = mc.field_71462_r != null;
   }

   @Override
   public void onDisabled() {
      this.resetTrackingState();
   }

   @EventTarget
   public void onTick(TickEvent event) {
      // Only the PRE phase is handled, so each game tick is processed once.
      if (event.getType() == EventType.PRE && this.isEnabled()) {
         if (this.reset.getValue()) {
            // No keys are logged on the reset tick; the state is re-synced so keys held across the
            // reset do not appear as presses in the new file.
            this.createNewLogFile();
            this.reset.setValue(false);
            this.resetTrackingState();
            this.syncLiveStates();
            this.lastGuiOpen = mc.field_71462_r != null;
         } else {
            if (mc.field_71439_g != null && mc.field_71441_e != null && mc.field_71474_y != null) {
               boolean guiOpen = mc.field_71462_r != null;
               if (this.guiReset.getValue()) {
                  // Keys still held when a screen opens are written as KeyStop segments on the GUI
                  // OPENED line, then cleared.
                  if (guiOpen && !this.lastGuiOpen) {
                     this.handleGuiOpened();
                     this.lastGuiOpen = true;
                     this.clearActionStates();
                     return;
                  }

                  // Syncing on close treats keys held at that moment as already down, so they are
                  // not logged as presses on the next tick.
                  if (!guiOpen && this.lastGuiOpen) {
                     this.handleGuiClosed();
                     this.lastGuiOpen = false;
                     this.syncLiveStates();
                     return;
                  }

                  if (guiOpen) {
                     this.lastGuiOpen = true;
                     this.clearActionStates();
                     return;
                  }
               }

               // With guiReset off, the screen state is still tracked but key logging continues
               // while a screen is open.
               this.lastGuiOpen = guiOpen;
               boolean w = mc.field_71474_y.field_74351_w.func_151470_d();
               boolean a = mc.field_71474_y.field_74370_x.func_151470_d();
               boolean s = mc.field_71474_y.field_74368_y.func_151470_d();
               boolean d = mc.field_71474_y.field_74366_z.func_151470_d();
               boolean lmb = Mouse.isButtonDown(0);
               boolean rmb = Mouse.isButtonDown(1);
               boolean shift = mc.field_71474_y.field_74311_E.func_151470_d();
               boolean space = mc.field_71474_y.field_74314_A.func_151470_d();
               boolean sprinting = mc.field_71439_g.func_70051_ag();
               List<String> actions = new ArrayList<>();
               // A press is tagged with this tick's sprint state and a release with the previous
               // tick's; W released on the tick sprinting ended reads "KeyStop: W <Sprinting>".
               this.addMovementAction(actions, "W", w, this.lastWState, sprinting, this.lastSprintingState, this.logW.getValue());
               this.addMovementAction(actions, "A", a, this.lastAState, sprinting, this.lastSprintingState, this.logA.getValue());
               this.addMovementAction(actions, "S", s, this.lastSState, sprinting, this.lastSprintingState, this.logS.getValue());
               this.addMovementAction(actions, "D", d, this.lastDState, sprinting, this.lastSprintingState, this.logD.getValue());
               this.addAction(actions, "LMB", lmb, this.lastLmbState, this.logLMB.getValue());
               this.addAction(actions, "RMB", rmb, this.lastRmbState, this.logRMB.getValue());
               this.addAction(actions, "SHIFT", shift, this.lastShiftState, this.logShift.getValue());
               this.addAction(actions, "SPACE", space, this.lastSpaceState, this.logSpace.getValue());
               // Only ticks with at least one edge write a line, and getOrStartRelativeTick is
               // called only here, so an idle period does not start the tick count.
               if (!actions.isEmpty()) {
                  long tick = this.getOrStartRelativeTick();
                  this.writeLine(this.buildLine(actions, tick));
               }

               // Stored even for keys whose logging is off, so turning a key's logging on mid-hold
               // does not produce a false press.
               this.lastWState = w;
               this.lastAState = a;
               this.lastSState = s;
               this.lastDState = d;
               this.lastLmbState = lmb;
               this.lastRmbState = rmb;
               this.lastShiftState = shift;
               this.lastSpaceState = space;
               this.lastSprintingState = sprinting;
            } else {
               // With no player, world or settings, the current states are kept up to date so the
               // first tick after they return logs no false presses, and the tick count restarts
               // in the next world.
               this.syncLiveStates();
               this.resetActionTick();
               this.lastGuiOpen = mc.field_71462_r != null;
            }

         }
      }
   }

   /**
    * The tick is read before resetActionTick, so this line shows the time since the first logged
    * action, or 0 if none was logged since the last reset.
    */
   private void handleGuiOpened() {
      List<String> segments = new ArrayList<>();
      segments.add("GUI OPENED");
      this.addActiveStopSegments(segments);
      long tick = this.getCurrentRelativeTickOrZero();
      this.writeLine(this.buildLine(segments, tick));
      this.resetActionTick();
      this.clearActionStates();
   }

   /**
    * Always written with tick 0; counting restarts at 1 with the next logged action.
    */
   private void handleGuiClosed() {
      List<String> segments = new ArrayList<>();
      segments.add("GUI CLOSED");
      this.writeLine(this.buildLine(segments, 0L));
      this.resetActionTick();
      this.clearActionStates();
   }

   /**
    * Adds a segment only for keys that are both enabled and recorded as held, in the order W, A,
    * S, D, LMB, RMB, SHIFT, SPACE.
    */
   private void addActiveStopSegments(List<String> segments) {
      if (this.logW.getValue() && this.lastWState) {
         segments.add(this.buildMovementText(true, "W", this.lastSprintingState));
      }

      if (this.logA.getValue() && this.lastAState) {
         segments.add(this.buildMovementText(true, "A", this.lastSprintingState));
      }

      if (this.logS.getValue() && this.lastSState) {
         segments.add(this.buildMovementText(true, "S", this.lastSprintingState));
      }

      if (this.logD.getValue() && this.lastDState) {
         segments.add(this.buildMovementText(true, "D", this.lastSprintingState));
      }

      if (this.logLMB.getValue() && this.lastLmbState) {
         segments.add("KeyStop: LMB");
      }

      if (this.logRMB.getValue() && this.lastRmbState) {
         segments.add("KeyStop: RMB");
      }

      if (this.logShift.getValue() && this.lastShiftState) {
         segments.add("KeyStop: SHIFT");
      }

      if (this.logSpace.getValue() && this.lastSpaceState) {
         segments.add("KeyStop: SPACE");
      }

   }

   /**
    * Adds at most one segment; nothing is added when logging is off or the state did not change.
    */
   private void addMovementAction(List<String> actions, String key, boolean now, boolean before, boolean sprintingNow, boolean sprintingBefore, boolean enabled) {
      if (enabled) {
         if (now && !before) {
            actions.add(this.buildMovementText(false, key, sprintingNow));
         } else if (!now && before) {
            actions.add(this.buildMovementText(true, key, sprintingBefore));
         }

      }
   }

   /**
    * For stop=true, key "A" and not sprinting this gives "KeyStop: A <Walking>" with
    * logMovementMode on, or "KeyStop: A" with it off.
    */
   private String buildMovementText(boolean stop, String key, boolean sprinting) {
      StringBuilder out = new StringBuilder();
      out.append(stop ? "KeyStop: " : "Key: ").append(key);
      if (this.logMovementMode.getValue()) {
         out.append(" ").append(sprinting ? "<Sprinting>" : "<Walking>");
      }

      return out.toString();
   }

   private void addAction(List<String> actions, String key, boolean now, boolean before, boolean enabled) {
      if (enabled) {
         if (now && !before) {
            actions.add("Key: " + key);
         } else if (!now && before) {
            actions.add("KeyStop: " + key);
         }

      }
   }

   /**
    * Each segment becomes "|segment ", the enabled fields follow, and the line always ends "|Tick:
    * n |"; one segment "Key: W <Walking>" with only the tick at 3 gives "|Key: W <Walking> |Tick:
    * 3 |". mc.field_71439_g must be non-null here.
    */
   private String buildLine(List<String> segments, long tick) {
      StringBuilder out = new StringBuilder();
      Iterator<String> iterator = segments.iterator();

      String segment;
      while(iterator.hasNext()) {
         segment = iterator.next();
         out.append("|").append(segment).append(" ");
      }

      if (this.logSpeed.getValue()) {
         this.appendSpeed(out);
      }

      if (this.logItemSlot.getValue()) {
         // Adds 1 to field_70461_c, so the logged slot number is one more than the stored value.
         out.append("|ItemSlot: ").append(mc.field_71439_g.field_71071_by.field_70461_c + 1).append(" ");
      }

      if (this.logHandItem.getValue()) {
         ItemStack held = mc.field_71439_g.func_70694_bm();
         // A null stack is logged as "None"; names go through safe so they cannot add delimiters
         // or line breaks.
         out.append("|HandItem: ").append(held == null ? "None" : this.safe(held.func_82833_r())).append(" ");
      }

      if (this.logXYZ.getValue()) {
         // Locale.US keeps the decimal separator a '.', regardless of the system locale.
         out.append("|XYZ: ").append(this.format5(mc.field_71439_g.field_70165_t)).append(" / ").append(this.format5(mc.field_71439_g.field_70163_u)).append(" / ").append(this.format5(mc.field_71439_g.field_70161_v)).append(" ");
      }

      if (this.logAngle.getValue()) {
         out.append("|Angle: Yaw ").append(this.format6(mc.field_71439_g.field_70177_z)).append(" Pitch ").append(this.format6(mc.field_71439_g.field_70125_A)).append(" ");
      }

      out.append("|Tick: ").append(tick).append(" |");
      return out.toString();
   }

   private void appendSpeed(StringBuilder out) {
      double forward = this.getForwardSpeedBps();
      // The small threshold sends tiny negative values to the forward branch: -0.0005 is clamped
      // to 0 and printed "SpeedForward: 0bps".
      if (forward < -0.001D) {
         out.append("|SpeedBackward: ").append(this.formatBps(Math.abs(forward))).append("bps ");
      } else {
         out.append("|SpeedForward: ").append(this.formatBps(Math.max(forward, 0.0D))).append("bps ");
      }

   }

   // Horizontal motion projected onto the facing direction, in blocks per second (20 ticks per second).
   private double getForwardSpeedBps() {
      if (mc.field_71439_g == null) {
         return 0.0D;
      } else {
         double motionX = mc.field_71439_g.field_70159_w;
         double motionZ = mc.field_71439_g.field_70179_y;
         float yaw = mc.field_71439_g.field_70177_z;
         // At yaw 0 the facing vector is (0, 1), so motionZ 0.2 gives 0.2 * 20 = 4 bps; at yaw 90
         // it is (-1, 0), so negative motionX counts as forward.
         double radians = Math.toRadians(yaw);
         double forwardX = -Math.sin(radians);
         double forwardZ = Math.cos(radians);
         double projected = motionX * forwardX + motionZ * forwardZ;
         return projected * 20.0D;
      }
   }

   /**
    * The first call fixes the base and returns 1; a call five ticks later returns 6. func_82737_E
    * supplies the absolute value.
    */
   private long getOrStartRelativeTick() {
      long absolute = mc.field_71441_e.func_82737_E();
      if (this.startActionTick == -1L) {
         this.startActionTick = absolute;
      }

      return absolute - this.startActionTick + 1L;
   }

   /**
    * Never sets the base; returns 0 when field_71441_e is null or no action has been logged since
    * the last reset.
    */
   private long getCurrentRelativeTickOrZero() {
      if (mc.field_71441_e != null && this.startActionTick != -1L) {
         long absolute = mc.field_71441_e.func_82737_E();
         return absolute - this.startActionTick + 1L;
      } else {
         return 0L;
      }
   }

   private void resetActionTick() {
      this.startActionTick = -1L;
   }

   private void ensureSessionFile() {
      // A new file is made only when none has been created in this run, so enabling again keeps
      // appending to the same file.
      if (!sessionFileCreated || sessionFile == null) {
         this.createNewLogFile();
      }

   }

   private void createNewLogFile() {
      // The stamp has one-second resolution, so two resets in the same second give the same name;
      // the existing file is then kept and appended to.
      String stamp = (new SimpleDateFormat("M-d-yyyy-HH-mm-ss", Locale.US)).format(new Date());
      sessionFile = new File(mc.field_71412_D, "Actions-" + stamp + ".txt");
      sessionFileCreated = true;

      try {
         File parent = sessionFile.getParentFile();
         if (parent != null && !parent.exists()) {
            parent.mkdirs();
         }

         if (!sessionFile.exists()) {
            sessionFile.createNewFile();
         }
      } catch (IOException e) {
      }

   }

   /**
    * The file is reopened in append mode and closed on every call, and the two newlines leave a
    * blank line between entries.
    */
   private void writeLine(String line) {
      this.ensureSessionFile();

      try {
         BufferedWriter writer = new BufferedWriter(new FileWriter(sessionFile, true));
         writer.write(line);
         writer.write("\n\n");
         writer.close();
      } catch (IOException e) {
      }

   }

   /**
    * If field_71439_g or field_71474_y is null, it falls back to clearing every state to false.
    */
   private void syncLiveStates() {
      if (mc.field_71439_g != null && mc.field_71474_y != null) {
         this.lastWState = mc.field_71474_y.field_74351_w.func_151470_d();
         this.lastAState = mc.field_71474_y.field_74370_x.func_151470_d();
         this.lastSState = mc.field_71474_y.field_74368_y.func_151470_d();
         this.lastDState = mc.field_71474_y.field_74366_z.func_151470_d();
         this.lastLmbState = Mouse.isButtonDown(0);
         this.lastRmbState = Mouse.isButtonDown(1);
         this.lastShiftState = mc.field_71474_y.field_74311_E.func_151470_d();
         this.lastSpaceState = mc.field_71474_y.field_74314_A.func_151470_d();
         this.lastSprintingState = mc.field_71439_g.func_70051_ag();
      } else {
         this.clearActionStates();
      }

   }

   private void clearActionStates() {
      this.lastWState = false;
      this.lastAState = false;
      this.lastSState = false;
      this.lastDState = false;
      this.lastLmbState = false;
      this.lastRmbState = false;
      this.lastShiftState = false;
      this.lastSpaceState = false;
      this.lastSprintingState = false;
   }

   private void resetTrackingState() {
      this.resetActionTick();
      this.clearActionStates();
   }

   /**
    * Replacing '|' keeps the field delimiter unambiguous, and CR and LF become spaces so an entry
    * stays on one line; null or empty text gives "None".
    */
   private String safe(String text) {
      if (text != null && !text.isEmpty()) {
         return text.replace('|', '/').replace('\n', ' ').replace('\r', ' ');
      } else {
         return "None";
      }
   }

   private String format5(double value) {
      return String.format(Locale.US, "%.5f", value);
   }

   /**
    * Yaw and pitch use six decimals, again with Locale.US.
    */
   private String format6(float value) {
      return String.format(Locale.US, "%.6f", value);
   }

   // Formats to three decimals, then strips trailing zeros and a dangling decimal point.
   private String formatBps(double value) {
      String s;
      // 4.5 becomes "4.500" and is cut to "4.5"; 12.0 becomes "12.000" and is cut to "12", since
      // the dot is removed once it is left last.
      for(s = String.format(Locale.US, "%.3f", value); s.contains(".") && (s.endsWith("0") || s.endsWith(".")); s = s.substring(0, s.length() - 1)) {
      }

      return s;
   }
}
