/*
 * Runs a per-tick free-look state machine on the PRE phase of each TickEvent, reading holdKey and
 * updating active in hold or toggle mode. When active switches on, it saves field_74320_O into
 * previousView and the player's field_70177_z/field_70125_A into lockYaw/lockPitch, then seeds
 * camYaw/camPitch from them. While active it keeps field_74320_O at 1, and when active switches
 * off it restores previousView. Hypixel is detected from the server address, the tab list and the
 * scoreboard, and any match forces free look off and restores the saved view. addCamAngles moves
 * camYaw/camPitch only while shouldFreeLook holds.
 */
package net.tordelia.moonclient.module.modules;

import com.google.common.collect.Iterables;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.StringUtils;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.types.EventType;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Keyboard;

public class FreeLook extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7Freelook is buggy but allows you to circle around your player with a single key press! (Doesnt work on Hypixle).");
    /**
     * Set by the constructor, so it refers to the most recently constructed FreeLook.
     */
    public static FreeLook INSTANCE;
    private static final Minecraft mc = Minecraft.func_71410_x();

    public final KeyProperty holdKey = new KeyProperty("hold-key", Keyboard.KEY_LMENU);
    public final BooleanProperty toggle = new BooleanProperty("toggle", Boolean.valueOf(false));

    /**
     * active is this tick's state and wasActive is the last tick's; comparing them detects when
     * free look starts and ends. lastKeyState lets toggle mode detect key presses by their edges.
     */
    private boolean active;
    private boolean lastKeyState;
    private boolean wasActive;
    private int previousView = 0;

    public float camYaw, camPitch;
    public float lockYaw, lockPitch;

    public FreeLook() {
        super("FreeLook", false);
        INSTANCE = this;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Each call reruns all three Hypixel checks, including the tab-list and scoreboard scans.
     */
    public boolean shouldFreeLook() {
        return (isEnabled() && this.active && !isOnHypixel());
    }

    @EventTarget
    public void onTick(TickEvent event) {
        if (event.getType() != EventType.PRE)
            return;
        if (!isEnabled())
            return;
        if ((mc.field_71439_g == null)) {
            return;
        }

        boolean pressed = Keyboard.isKeyDown(this.holdKey.getValue().intValue());

        if (isOnHypixel()) {
            // Restores the view only if free look was on, so the player's own view choice is
            // otherwise left alone.
            if (this.active || this.wasActive) {
                this.active = false;
                mc.field_71474_y.field_74320_O = this.previousView;
            }
            this.wasActive = false;
            // The key state is still tracked here so that, once the player is off Hypixel, a key
            // already held does not count as a fresh press in toggle mode.
            this.lastKeyState = pressed;
            return;
        }

        if (this.toggle.getValue().booleanValue()) {
            // Flips only on the tick the key goes from up to down; holding the key keeps the
            // current state.
            if (pressed && !this.lastKeyState)
                this.active = !this.active;
        } else {
            this.active = pressed;
        }
        this.lastKeyState = pressed;

        // previousView is captured before the view is forced to 1 below. Otherwise the saved value
        // would be 1, and deactivation could not bring back the player's view.
        if (this.active && !this.wasActive) {
            this.previousView = mc.field_71474_y.field_74320_O;
            this.lockYaw = mc.field_71439_g.field_70177_z;
            this.lockPitch = mc.field_71439_g.field_70125_A;
            this.camYaw = this.lockYaw;
            this.camPitch = this.lockPitch;
        }
        if (this.active) {
            mc.field_71474_y.field_74320_O = 1;
        }
        if (!this.active && this.wasActive) {
            mc.field_71474_y.field_74320_O = this.previousView;
        }

        this.wasActive = this.active;
    }

    @Override
    public void onDisabled() {
        // Captured before the flags are cleared, because the restore check below needs it.
        boolean wasFreeLooking = this.active || this.wasActive;
        this.active = false;
        this.wasActive = false;
        this.lastKeyState = false;
        // only restore the view when free look had overridden it
        if (mc.field_71439_g != null && wasFreeLooking) {
            mc.field_71474_y.field_74320_O = this.previousView;
        }
    }

    private static boolean isOnHypixel() {
        return isHypixelByServerIP() ||
                isHypixelByTab() ||
                isHypixelByScoreboard();
    }

    private static boolean isHypixelByServerIP() {
        ServerData sd = mc.func_147104_D();
        if (sd == null || sd.field_78845_b == null)
            return false;

        // Lower-cased, trimmed and cut at the first colon, so "Mc.Hypixel.net:25565" becomes
        // "mc.hypixel.net", which matches.
        String ip = sd.field_78845_b.toLowerCase(Locale.ROOT).trim();
        int colon = ip.indexOf(':');
        if (colon != -1)
            ip = ip.substring(0, colon);
        return ip.contains("hypixel");
    }

    private static boolean isHypixelByTab() {
        try {
            if (mc.func_147114_u() != null) {
                Collection<NetworkPlayerInfo> infos = mc.func_147114_u().func_175106_d();
                if (infos != null) {
                    for (NetworkPlayerInfo info : infos) {
                        if (info == null)
                            continue;
                        if (info.func_178854_k() != null) {
                            String display = clean(info.func_178854_k().func_150254_d());
                            if (containsHypixel(display))
                                return true;
                        }
                        if (info.func_178845_a() != null && info.func_178845_a().getName() != null) {
                            String name = clean(info.func_178845_a().getName());
                            if (containsHypixel(name))
                                return true;
                        }
                    }
                }
            }

            // The header and footer are read by reflection. Each is looked up under the first name
            // and then the second, and a field found under neither is skipped. Any Throwable in
            // this method, including one from the tab-entry loop above, ends the check with false.
            Object overlay = mc.field_71456_v.func_175181_h();
            if (overlay == null)
                return false;

            Field headerField = null;
            Field footerField = null;
            Class<?> c = overlay.getClass();
            try {
                headerField = c.getDeclaredField("header");
            } catch (NoSuchFieldException ignored) {

                try {
                    headerField = c.getDeclaredField("field_175256_i");
                } catch (NoSuchFieldException ignored2) {
                }
            }
            try {
                footerField = c.getDeclaredField("footer");
            } catch (NoSuchFieldException ignored) {

                try {
                    footerField = c.getDeclaredField("field_175255_h");
                } catch (NoSuchFieldException ignored2) {
                }
            }
            if (headerField != null) {
                headerField.setAccessible(true);
                Object headerObj = headerField.get(overlay);
                if (headerObj instanceof IChatComponent) {
                    String header = clean(((IChatComponent) headerObj).func_150254_d());
                    if (containsHypixel(header))
                        return true;
                }
            }
            if (footerField != null) {
                footerField.setAccessible(true);
                Object footerObj = footerField.get(overlay);
                if (footerObj instanceof IChatComponent) {
                    String footer = clean(((IChatComponent) footerObj).func_150254_d());
                    if (containsHypixel(footer))
                        return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean isHypixelByScoreboard() {
        try {
            if (mc.field_71441_e == null)
                return false;
            Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
            if (scoreboard == null)
                return false;
            // Only the objective returned for slot 1 is examined, and its title is checked before
            // any lines.
            ScoreObjective objective = scoreboard.func_96539_a(1);
            if (objective == null)
                return false;
            String title = clean(objective.func_96678_d());
            if (containsHypixel(title))
                return true;

            Collection<Score> scores = scoreboard.func_96534_i(objective);
            if (scores == null)
                return false;
            List<Score> filtered = new ArrayList<Score>();
            for (Score score : scores) {
                if (score == null || score.func_96653_e() == null)
                    continue;
                // Entries whose name starts with "#" are dropped before the 15-line limit is
                // applied.
                if (score.func_96653_e().startsWith("#"))
                    continue;
                filtered.add(score);
            }
            // Checks at most the last 15 kept entries: with 20 it skips 5, and with 3 it skips
            // max(0, -12) = 0. Each line is built from the entry's team through
            // ScorePlayerTeam.func_96667_a before it is cleaned.
            for (Score score : Iterables.skip(filtered, Math.max(0, filtered.size() - 15))) {
                String line = ScorePlayerTeam.func_96667_a(scoreboard.func_96509_i(score.func_96653_e()),
                        score.func_96653_e());
                line = clean(line);
                if (containsHypixel(line))
                    return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean containsHypixel(String s) {
        return (s != null && s.toLowerCase(Locale.ROOT).contains("hypixel"));
    }

    /**
     * Null becomes an empty string, so every caller receives a non-null result.
     */
    private static String clean(String s) {
        if (s == null)
            return "";
        return StringUtils.func_76338_a(s).trim();
    }

    /**
     * Deltas are scaled by 0.15, with yaw added, pitch subtracted and pitch clamped to ±90. For
     * example, camPitch 89 with a pitchDelta of -10 gives 89 + 1.5 = 90.5, which is clamped to 90.
     */
    public void addCamAngles(float yawDelta, float pitchDelta) {
        if (!shouldFreeLook())
            return;
        float sens = 0.15F;
        this.camYaw += yawDelta * sens;
        this.camPitch -= pitchDelta * sens;
        if (this.camPitch > 90.0F)
            this.camPitch = 90.0F;
        if (this.camPitch < -90.0F)
            this.camPitch = -90.0F;
    }
}
