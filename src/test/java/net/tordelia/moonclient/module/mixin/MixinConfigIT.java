package net.tordelia.moonclient.module.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.tordelia.moonclient.MoonClientMod;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Reads the built jar: its mixin config must list every class of the mixin package that carries
 * {@code @Mixin}, and its manifest must hand that config to Mixin.
 */
public class MixinConfigIT {

    private static final String PACKAGE = "net/tordelia/moonclient/module/mixin/";

    @Test
    public void theJarsMixinConfigListsEveryMixinAndTheManifestNamesIt() throws Exception {
        File jar = new File(MoonClientMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (JarFile jf = new JarFile(jar)) {
            Attributes manifest = jf.getManifest().getMainAttributes();
            assertEquals("org.spongepowered.asm.launch.MixinTweaker", manifest.getValue("TweakClass"));
            String configName = manifest.getValue("MixinConfigs");

            JsonObject config;
            try (InputStream in = jf.getInputStream(jf.getEntry(configName))) {
                config = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            assertEquals(PACKAGE.replace('/', '.').replaceAll("\\.$", ""), config.get("package").getAsString());
            TreeSet<String> listed = new TreeSet<>();
            for (JsonElement e : config.getAsJsonArray("client")) {
                listed.add(e.getAsString());
            }

            TreeSet<String> mixins = new TreeSet<>();
            for (Enumeration<JarEntry> en = jf.entries(); en.hasMoreElements(); ) {
                JarEntry e = en.nextElement();
                String name = e.getName();
                if (!name.startsWith(PACKAGE) || !name.endsWith(".class") || name.substring(PACKAGE.length()).contains("/")) {
                    continue;
                }
                ClassNode node = new ClassNode();
                try (InputStream in = jf.getInputStream(e)) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                if (node.invisibleAnnotations != null) {
                    for (AnnotationNode a : node.invisibleAnnotations) {
                        if (a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                            mixins.add(name.substring(PACKAGE.length(), name.length() - ".class".length()));
                        }
                    }
                }
            }
            assertFalse(mixins.isEmpty());
            assertEquals(mixins, listed);
        }
    }
}
