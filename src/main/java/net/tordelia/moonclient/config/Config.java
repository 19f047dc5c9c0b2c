/*
 * Saves and restores every module's enabled state, key and property values as one pretty-printed
 * JSON object per profile name. save walks Moon.moduleManager's modules and lets each property of
 * the module's class write itself into that module's object. load parses the file and hands each
 * present entry back to the same properties, then applies key and enabled. Both read the managers
 * at call time, so they only cover modules and properties registered by then.
 */
package net.tordelia.moonclient.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.module.Module;

/**
 * One profile in ./config/MoonClient/NAME.json: an object per module name holding its enabled
 * state, its key and its properties.
 */
public class Config {

    /**
     * Starts as the "default" profile name; being static, it is shared by every Config instance.
     */
    public static String lastConfig = "default";

    private final File file;

    /**
     * save says whether this config is about to be written; it is kept for the callers' sake.
     */
    public Config(String name, boolean save) {
        // Resolved against the working directory, so the name "pvp" maps to
        // ./config/MoonClient/pvp.json; the constructor itself never touches the disk.
        this.file = new File("./config/MoonClient/", name + ".json");
    }

    public void save() {
        JsonObject root = new JsonObject();
        for (Module m : Moon.moduleManager.modules.values()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("enabled", m.isEnabled());
            obj.addProperty("key", m.getKey());
            for (Property<?> p : Moon.propertyManager.properties.get(m.getClass())) {
                p.write(obj);
            }
            root.add(m.getName(), obj);
        }
        // Creates the MoonClient folder when it is missing; without it the writer below would fail
        // on the first save.
        file.getParentFile().mkdirs();
        // The default open options truncate an existing file, so a module no longer registered
        // disappears from the saved profile.
        try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new GsonBuilder().setPrettyPrinting().create().toJson(root, w);
        } catch (IOException e) {
            // A write failure surfaces as an unchecked exception that names the file instead of
            // being swallowed.
            throw new RuntimeException("Could not write " + file, e);
        }
    }

    /**
     * A missing file (the first start) leaves every setting as it is; so does a module missing
     * from the file.
     */
    public void load() {
        if (!file.exists()) {
            return;
        }
        JsonObject root;
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // A file whose top level is not a JSON object makes getAsJsonObject throw, and this
            // method does not catch that.
            root = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + file, e);
        }
        for (Module m : Moon.moduleManager.modules.values()) {
            JsonElement e = root.get(m.getName());
            if (e == null || !e.isJsonObject()) {
                continue;
            }
            JsonObject obj = e.getAsJsonObject();
            for (Property<?> p : Moon.propertyManager.properties.get(m.getClass())) {
                // Only properties present in the file are read, so a property added after the file
                // was saved keeps its current value.
                if (obj.has(p.getName())) {
                    p.read(obj);
                }
            }
            if (obj.has("key")) {
                m.setKey(obj.get("key").getAsInt());
            }
            // enabled is applied last, after the properties and the key, so a module switched on
            // here starts with its loaded settings already in place.
            if (obj.has("enabled")) {
                m.setEnabled(obj.get("enabled").getAsBoolean());
            }
        }
    }
}
