/*
 * Keeps the active config name in memory and copies it to active.txt in ./config/MoonClient/,
 * where each config is stored as name.json. Each method that takes a name runs it through
 * sanitizeName, so blank or special input becomes "default" and file names contain only letters,
 * digits, dot, underscore and hyphen. init should run first: it makes the directory, reads
 * active.txt and can load that config. After that, load, delete, rename and create keep
 * activeName, Config.lastConfig and active.txt in step through setActiveNameInternal. Config does
 * the actual reading and writing of config contents.
 */
package net.tordelia.moonclient.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.mixin.IAccessorMinecraft;
import net.tordelia.moonclient.util.ChatUtil;

/**
 * Manages the active config selection (active.txt), applying configs and create/save/delete/rename operations.
 */
public final class ConfigManager {

    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Relative to the process working directory.
     */
    private static final File DIR = new File("./config/MoonClient/");
    private static final File ACTIVE_FILE = new File(DIR, "active.txt");

    private static String activeName = "default";
    /**
     * True only while load is running; isApplying reports it.
     */
    private static boolean applying = false;

    private ConfigManager() {
    }

    public static void init(boolean autoLoadActive) {
        ensureDir();
        readActiveFromDisk();
        if (autoLoadActive) {
            load(activeName);
        }
    }

    public static boolean isApplying() {
        return applying;
    }

    public static String getActiveName() {
        return activeName;
    }

    /**
     * Example: files b.json, Default.json and a.json give b, Default and a. The sort puts names
     * equal to "default" ignoring case first, because false sorts before true, then orders the
     * rest case-insensitively, giving Default, a, b. The contains check is case-sensitive, so
     * "default" is still put in front: default, Default, a, b.
     */
    public static List<String> listConfigs() {
        ensureDir();
        // listFiles returns null if the directory cannot be read, and that case falls back to a
        // list holding only "default".
        File[] files = DIR.listFiles((d, name) -> name != null && name.toLowerCase().endsWith(".json"));
        if (files == null || files.length == 0) {
            return new ArrayList<>(Collections.singletonList("default"));
        }

        List<String> out = new ArrayList<>();
        for (File f : files) {
            String n = f.getName();
            if (n.toLowerCase().endsWith(".json")) {
                n = n.substring(0, n.length() - 5);
            }

            // A file named exactly .json gives an empty name, so it is skipped.
            if (n.trim().isEmpty()) {
                continue;
            }
            out.add(n);
        }

        out.sort(Comparator.comparing((String s) -> !s.equalsIgnoreCase("default")).thenComparing(String::compareToIgnoreCase));

        if (!out.contains("default")) {
            out.add(0, "default");
        }

        return out;
    }

    public static boolean exists(String name) {
        String n = sanitizeName(name);
        return new File(DIR, n + ".json").exists();
    }

    public static void load(String name) {
        final String n = sanitizeName(name);

        // The flag is cleared in finally even if loading throws, and the active name changes only
        // when Config.load returns normally.
        applying = true;
        try {
            new Config(n, false).load();
            setActiveNameInternal(n, true);
        } finally {
            applying = false;
        }
    }

    public static void saveActive() {
        saveTo(activeName);
    }

    public static void saveTo(String name) {
        String n = sanitizeName(name);
        new Config(n, true).save();
    }

    /**
     * Because sanitizeName turns blank input, "!" and any case of "default" into "default", all of
     * these give the base "profile". A name such as "my cfg" becomes my_cfg, or my_cfg-1 if that
     * file already exists.
     */
    public static String createFromCurrentAndActivate(String preferredBaseName) {
        String base = sanitizeName(preferredBaseName);
        if (base.equalsIgnoreCase("default")) {
            base = "profile";
        }

        String unique = uniqueName(base);

        saveTo(unique);
        setActiveNameInternal(unique, true);

        ChatUtil.sendFormatted(String.format("%sCreated new config (&a&o%s&r)&r", Moon.clientName, unique + ".json"));
        return unique;
    }

    public static boolean delete(String name) {
        final String n = sanitizeName(name);
        if (n.equalsIgnoreCase("default")) {
            ChatUtil.sendFormatted(String.format("%sYou can't delete (&c&odefault&r)&r", Moon.clientName));
            return false;
        }

        File f = new File(DIR, n + ".json");

        // A missing file returns false with no chat message, unlike the refusal for default.
        if (!f.exists()) {
            return false;
        }

        boolean ok = f.delete();

        if (ok) {
            ChatUtil.sendFormatted(String.format("%sDeleted config (&a&o%s&r)&r", Moon.clientName, f.getName()));

            // Deleting the active config, compared ignoring case, switches to default and loads
            // it, so the modules no longer reflect the deleted file.
            if (n.equalsIgnoreCase(activeName)) {
                setActiveNameInternal("default", true);
                load("default");
            }
        }
        return ok;
    }

    public static boolean rename(String from, String to) {
        final String a = sanitizeName(from);
        final String b = sanitizeName(to);

        if (a.equalsIgnoreCase("default") || b.equalsIgnoreCase("default")) {
            ChatUtil.sendFormatted(String.format("%sDefault cannot be renamed/replaced.&r", Moon.clientName));
            return false;
        }

        File fa = new File(DIR, a + ".json");
        File fb = new File(DIR, b + ".json");

        if (!fa.exists()) {
            return false;
        }

        // An existing target is never overwritten; false is returned with no message.
        if (fb.exists()) {
            return false;
        }

        boolean ok = fa.renameTo(fb);

        if (ok) {
            ChatUtil.sendFormatted(String.format("%sRenamed config (&a&o%s&r -> &a&o%s&r)&r", Moon.clientName, fa.getName(), fb.getName()));

            // Only the active name follows the rename; nothing is reloaded, because the contents
            // are unchanged.
            if (a.equalsIgnoreCase(activeName)) {
                setActiveNameInternal(b, true);
            }
        }
        return ok;
    }

    /**
     * Only thrown errors are logged, and the logging call is wrapped again so a logger failure
     * cannot escape.
     */
    private static void ensureDir() {
        try {
            if (!DIR.exists()) {
                DIR.mkdirs();
            }
        } catch (Throwable t) {
            try {
                ((IAccessorMinecraft) mc).getLogger().error("Failed to create config dir: " + t.getMessage());
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * persist is false only when the name has just been read from active.txt, which avoids writing
     * the same value straight back.
     */
    private static void setActiveNameInternal(String name, boolean persist) {
        activeName = sanitizeName(name);
        // Keep Config's last config in sync with the active one.
        Config.lastConfig = activeName;
        if (persist) {
            writeActiveToDisk(activeName);
        }
    }

    /**
     * A missing, blank or unreadable file all reset to default and rewrite active.txt. Otherwise
     * the first line, trimmed and sanitized, becomes active, and later lines are ignored.
     */
    private static void readActiveFromDisk() {
        ensureDir();
        if (!ACTIVE_FILE.exists()) {
            setActiveNameInternal("default", true);
            return;
        }

        try (BufferedReader br = new BufferedReader(new FileReader(ACTIVE_FILE))) {
            String line = br.readLine();
            if (line == null || line.trim().isEmpty()) {
                setActiveNameInternal("default", true);
            } else {
                setActiveNameInternal(line.trim(), false);
            }
        } catch (Throwable t) {
            setActiveNameInternal("default", true);
        }
    }

    private static void writeActiveToDisk(String name) {
        ensureDir();
        // FileWriter truncates the file, so it always holds a single line.
        try (PrintWriter pw = new PrintWriter(new FileWriter(ACTIVE_FILE))) {
            pw.println(sanitizeName(name));
        } catch (Throwable t) {
            try {
                ((IAccessorMinecraft) mc).getLogger().warn("Failed writing active.txt: " + t.getMessage());
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Example: " My Config! " is trimmed to "My Config!", then each disallowed character is
     * replaced, giving My_Config_. "!" alone and "DEFAULT" both return "default".
     */
    public static String sanitizeName(String name) {
        String n = (name == null) ? "" : name.trim();
        if (n.isEmpty() || n.equals("!") || n.equalsIgnoreCase("default")) {
            return "default";
        }
        n = n.replaceAll("[^a-zA-Z0-9._-]", "_");
        return n.isEmpty() ? "default" : n;
    }

    /**
     * Tries the base name, then base-1 up to base-9999, then a millisecond timestamp suffix.
     * exists sanitizes each candidate again, which leaves it unchanged because it uses only
     * allowed characters.
     */
    private static String uniqueName(String base) {
        String b = sanitizeName(base);
        if (!exists(b)) {
            return b;
        }
        for (int i = 1; i <= 9999; i++) {
            String candidate = b + "-" + i;
            if (!exists(candidate)) {
                return candidate;
            }
        }
        return b + "-" + System.currentTimeMillis();
    }
}
