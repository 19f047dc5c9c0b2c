/*
 * Opens the jar that MoonClientMod was loaded from, reads its manifest, the mixin config the
 * manifest names and the refmap that config names, and scans the mixin package's class files with
 * ASM. The mixins found, keyed by simple class name, are compared with the config's client list,
 * and the selectors collected from each mixin's annotations are looked up in both sections of the
 * refmap. Faults are gathered into a list so that one failure reports all of them. The packaged
 * jar must be on the classpath, since a class directory cannot be opened as a JarFile.
 */
package net.tordelia.moonclient.module.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.tordelia.moonclient.MoonClientMod;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Reads the built jar: its mixin config must list every class of the mixin package that carries
 * {@code @Mixin}, its manifest must hand that config to Mixin, and the refmap the config names must
 * give each selector written with a readable name its run-time (SRG) name.
 */
public class MixinConfigIT {

    /**
     * The internal-name form with a trailing slash, matched against jar entry names; the config's
     * package is the same path with dots and no trailing dot.
     */
    private static final String PACKAGE = "net/tordelia/moonclient/module/mixin/";

    @Test
    public void theJarsMixinConfigListsEveryMixinAndTheManifestNamesIt() throws Exception {
        try (JarFile jf = jar()) {
            Attributes manifest = jf.getManifest().getMainAttributes();
            // The manifest must name this tweak class, through which Mixin is started.
            assertEquals("org.spongepowered.asm.launch.MixinTweaker", manifest.getValue("TweakClass"));
            JsonObject config = json(jf, manifest.getValue("MixinConfigs"));
            assertEquals(PACKAGE.replace('/', '.').replaceAll("\\.$", ""), config.get("package").getAsString());
            TreeSet<String> listed = new TreeSet<>();
            for (JsonElement e : config.getAsJsonArray("client")) {
                listed.add(e.getAsString());
            }
            Map<String, ClassNode> mixins = mixins(jf);
            assertFalse(mixins.isEmpty());
            // Both sides are sorted sets of simple names, so a class missing from the config or a
            // stale entry in it fails the test.
            assertEquals(mixins.keySet(), listed);
        }
    }

    @Test
    public void everySelectorWithAReadableNameHasAnSrgNameInTheConfigsRefmap() throws Exception {
        try (JarFile jf = jar()) {
            JsonObject config = json(jf, jf.getManifest().getMainAttributes().getValue("MixinConfigs"));
            assertNotNull("the mixin config names no refmap", config.get("refmap"));
            JsonObject refmap = json(jf, config.get("refmap").getAsString());
            JsonObject searge = refmap.getAsJsonObject("data").getAsJsonObject("searge");
            List<String> faults = new ArrayList<>();
            for (Map.Entry<String, ClassNode> e : mixins(jf).entrySet()) {
                // @Mixin has class retention, so ASM finds it among the invisible annotations.
                AnnotationNode mixin = annotation(e.getValue().invisibleAnnotations, "Mixin");
                // A mixin whose remap is set to false has no refmap entries to check.
                if (Boolean.FALSE.equals(value(mixin, "remap"))) {
                    continue;
                }
                // The refmap keys its entries by the mixin's internal class name.
                String owner = PACKAGE + e.getKey();
                for (String selector : selectors(e.getValue())) {
                    // Each readable selector must map to an SRG name both in the top-level
                    // mappings and in data.searge; a selector missing from both gives two faults.
                    for (JsonObject map : new JsonObject[] {refmap.getAsJsonObject("mappings"), searge}) {
                        JsonObject entries = map.getAsJsonObject(owner);
                        JsonElement srg = entries == null ? null : entries.get(selector);
                        if (srg == null || !isSrg(srg.getAsString())) {
                            faults.add(e.getKey() + ": " + selector + " -> " + srg);
                        }
                    }
                }
            }
            // Comparing with an empty list makes the failure message print every fault.
            assertEquals(new ArrayList<String>(), faults);
        }
    }

    /** The selectors of a mixin's injectors, their @At targets, accessors and invokers that name no SRG member. */
    @SuppressWarnings("unchecked")
    private static List<String> selectors(ClassNode node) {
        List<String> readable = new ArrayList<>();
        for (MethodNode m : node.methods) {
            // Injector, Accessor and Invoker annotations are kept at run time, so they appear
            // among the visible annotations; a method without any has a null list.
            for (AnnotationNode a : m.visibleAnnotations == null ? new ArrayList<AnnotationNode>() : m.visibleAnnotations) {
                // The annotation's simple name from its descriptor, e.g.
                // Lorg/spongepowered/asm/mixin/gen/Accessor; gives Accessor.
                String kind = a.desc.substring(a.desc.lastIndexOf('/') + 1, a.desc.length() - 1);
                if (kind.equals("Accessor") || kind.equals("Invoker")) {
                    String name = (String) value(a, "value");
                    if (name == null) {
                        // With no explicit target, the name comes from the method: an accessor
                        // called getFooBar names fooBar.
                        name = m.name.replaceFirst("^(get|set|is|call|invoke)", "");
                        name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
                    }
                    addIfReadable(readable, name);
                } else if (value(a, "method") != null && !Boolean.FALSE.equals(value(a, "remap"))) {
                    List<String> names = (List<String>) value(a, "method");
                    boolean givesSrg = false;
                    for (String name : names) {
                        // If any one of the targets is already an SRG name, the whole list counts
                        // as mapped and none of it is added.
                        givesSrg |= isSrg(name);
                    }
                    if (!givesSrg) {
                        readable.addAll(names);
                    }
                    Object at = value(a, "at");
                    // at may hold a single @At or a list of them; a null at becomes a one-element
                    // list whose lookup yields null and is then skipped.
                    for (Object target : at instanceof List ? (List<Object>) at : Collections.singletonList(at)) {
                        addIfReadable(readable, (String) value((AnnotationNode) target, "target"));
                    }
                }
            }
        }
        return readable;
    }

    private static void addIfReadable(List<String> readable, String selector) {
        if (selector != null && !isSrg(selector)) {
            readable.add(selector);
        }
    }

    /** True when the member a selector names (after its owner, before its descriptor) is an SRG name. */
    private static boolean isSrg(String selector) {
        // Strips a leading owner such as Lnet/minecraft/client/Minecraft; and cuts at the
        // descriptor: Lnet/minecraft/client/Minecraft;func_1_a()V gives func_1_a, which counts as
        // SRG, while runTick()V gives runTick, which does not.
        String name = selector.replaceFirst("^L[\\w/$]+;", "").split("[(:]")[0];
        return name.startsWith("func_") || name.startsWith("field_");
    }

    private static Object value(AnnotationNode a, String key) {
        // ASM keeps annotation values as a flat list of name followed by value, hence the step of
        // two; a missing annotation or key gives null.
        for (int i = 0; a != null && a.values != null && i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(key)) {
                return a.values.get(i + 1);
            }
        }
        return null;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String simpleName) {
        for (AnnotationNode a : annotations == null ? new ArrayList<AnnotationNode>() : annotations) {
            // Only annotations directly in the org.spongepowered.asm.mixin package match, compared
            // by full descriptor.
            if (a.desc.equals("Lorg/spongepowered/asm/mixin/" + simpleName + ";")) {
                return a;
            }
        }
        return null;
    }

    /** The classes of the mixin package that carry @Mixin, by simple name. */
    private static Map<String, ClassNode> mixins(JarFile jf) throws IOException {
        Map<String, ClassNode> mixins = new TreeMap<>();
        for (Enumeration<JarEntry> en = jf.entries(); en.hasMoreElements(); ) {
            JarEntry e = en.nextElement();
            String name = e.getName();
            // Only class files directly in the mixin package count; entries in its subpackages are
            // skipped.
            if (!name.startsWith(PACKAGE) || !name.endsWith(".class") || name.substring(PACKAGE.length()).contains("/")) {
                continue;
            }
            ClassNode node = new ClassNode();
            try (InputStream in = jf.getInputStream(e)) {
                // SKIP_CODE reads annotations and signatures without method bodies, which is all
                // that the checks use.
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            if (annotation(node.invisibleAnnotations, "Mixin") != null) {
                // Keyed by simple name, e.g. MixinFoo.class becomes MixinFoo, to match the
                // config's client entries.
                mixins.put(name.substring(PACKAGE.length(), name.length() - ".class".length()), node);
            }
        }
        return mixins;
    }

    private static JarFile jar() throws Exception {
        // The jar under test is whichever one MoonClientMod's class was loaded from.
        return new JarFile(new File(MoonClientMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    private static JsonObject json(JarFile jf, String entry) throws IOException {
        // A missing entry fails here with its name, rather than later inside getInputStream.
        assertNotNull("no " + entry + " in the jar", jf.getEntry(entry));
        try (InputStream in = jf.getInputStream(jf.getEntry(entry))) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
