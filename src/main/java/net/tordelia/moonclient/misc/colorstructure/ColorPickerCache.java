/*
 * Keeps a string-to-integer color map in memory and persists it as pretty-printed UTF-8 JSON in a
 * file under mc.field_71412_D. The file is read lazily, once, on the first get, put or remove.
 * Each put and each remove that finds its key rewrites the whole file. Read, parse and write
 * errors are swallowed, and the in-memory map stays as it was.
 */
package net.tordelia.moonclient.misc.colorstructure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public final class ColorPickerCache {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE = new TypeToken<Map<String, Integer>>(){}.getType();

    private static final Map<String, Integer> CACHE = new HashMap<>();
    /**
     * Set true before reading, so a missing or unreadable file is never retried.
     */
    private static boolean loaded = false;

    private ColorPickerCache() {}

    private static File getFile() {
        return new File(Minecraft.func_71410_x().field_71412_D, "myau_colorpicker_cache.json");
    }

    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;

        File f = getFile();
        if (!f.exists()) return;

        Reader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
            // Gson returns null for an empty file, which leaves the map empty.
            Map<String, Integer> read = GSON.fromJson(r, MAP_TYPE);
            if (read != null) {
                // Clear first so that the map holds only the file's entries.
                CACHE.clear();
                CACHE.putAll(read);
            }
        } catch (Throwable ignored) {
        } finally {
            try { if (r != null) r.close(); } catch (Throwable ignored) {}
        }
    }

    public static Integer get(String key) {
        if (key == null) return null;
        ensureLoaded();
        return CACHE.get(key);
    }

    public static void put(String key, int value) {
        if (key == null) return;
        ensureLoaded();
        CACHE.put(key, Integer.valueOf(value));
        save();
    }

    public static void remove(String key) {
        if (key == null) return;
        ensureLoaded();
        // Saves only when the key existed.
        if (CACHE.remove(key) != null) save();
    }

    private static void save() {
        File f = getFile();
        Writer w = null;
        try {
            // FileOutputStream truncates the file before Gson writes the full map.
            w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
            GSON.toJson(CACHE, MAP_TYPE, w);
        } catch (Throwable ignored) {
        } finally {
            try { if (w != null) w.close(); } catch (Throwable ignored) {}
        }
    }
}
