package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/** Stand-in for Minecraft 1.8.9's Main (the host): starts the stand-in game and runs its loop. */
public class Main {
    private static final BlockingQueue<String> chatLines = new LinkedBlockingQueue<String>();
    private static volatile boolean inputEnded;

    /**
     * Unlike the game's entry point, ignores every argument, takes each stdin line as received
     * chat and runs one tick per 50 ms until quit, end of input or a window close, then delivers
     * any lines still queued.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = start();
        Thread reader = new Thread(Main::readInput, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (mc.running && !inputEnded && !(Keyboard.isCreated() && Display.isCloseRequested())) {
            long start = System.nanoTime();
            runTick();
            Thread.sleep(Math.max(0L, 50L - (System.nanoTime() - start) / 1000000L));
        }
        while (!chatLines.isEmpty()) receiveChat(chatLines.poll());
        if (Keyboard.isCreated()) Display.destroy();
    }

    /** Makes the game and its window (where one can be had), loads the mods and shows the title screen. */
    public static Minecraft start() throws Exception {
        Minecraft mc = new Minecraft(854, 480);
        try {
            Display.setDisplayMode(new DisplayMode(mc.field_71443_c, mc.field_71440_d));
            Display.setTitle("Minecraft 1.8.9");
            Display.create();
        } catch (Throwable t) {
            System.err.println("No display: " + t);
        }
        loadMods();
        mc.func_147108_a(new GuiMainMenu());
        return mc;
    }

    /** As FML does: each classpath root with an mcmod.info is a mod; its @Mod classes are made and initialised. */
    private static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL info : Collections.list(loader.getResources("mcmod.info"))) {
            List<String> names = new ArrayList<String>();
            if (info.getProtocol().equals("jar")) {
                JarURLConnection jar = (JarURLConnection) info.openConnection();
                for (JarEntry e : Collections.list(jar.getJarFile().entries())) names.add(e.getName());
            } else {
                Path root = Paths.get(info.toURI()).getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
                }
            }
            for (String name : names) {
                if (!name.endsWith(".class") || name.startsWith("net/minecraft")) continue;
                Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                if (!c.isAnnotationPresent(Mod.class)) continue;
                Object mod = c.newInstance();
                for (Method m : c.getMethods()) {
                    if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == FMLInitializationEvent.class) {
                        m.invoke(mod, new FMLInitializationEvent());
                    }
                }
            }
        }
    }

    private static void readInput() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) chatLines.add(line);
        } catch (IOException ignored) {
        }
        inputEnded = true;
    }

    public static void receiveChat(String line) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent((byte) 0, new ChatComponentText(line));
        if (!MinecraftForge.EVENT_BUS.post(event) && event.message != null) {
            Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(event.message);
        }
    }

    /**
     * Each call runs one tick and then one frame; the game renders apart from its 20 ticks a
     * second and posts overlay Pre and Post events for ALL and every element, not only these
     * three.
     */
    public static void runTick() throws IOException {
        Minecraft mc = Minecraft.func_71410_x();
        for (String line; (line = chatLines.poll()) != null; ) receiveChat(line);

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
        if (mc.field_71439_g != null) mc.field_71439_g.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

        mc.field_71466_p.drawn.clear();
        if (mc.field_71441_e != null) {
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0.0F));
            ScaledResolution res = new ScaledResolution(mc);
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(0.0F, res, RenderGameOverlayEvent.ElementType.BOSSHEALTH));
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Chat(0.0F, res));
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(0.0F, res, RenderGameOverlayEvent.ElementType.ALL));
        }
        GuiScreen screen = mc.field_71462_r;
        if (screen != null) {
            int mouseX = 0, mouseY = 0;
            if (Mouse.isCreated()) {
                mouseX = Mouse.getX() * screen.field_146294_l / mc.field_71443_c;
                mouseY = screen.field_146295_m - Mouse.getY() * screen.field_146295_m / mc.field_71440_d - 1;
            }
            screen.func_73863_a(mouseX, mouseY, 0.0F);
            screen.func_146269_k();
        } else {
            while (Keyboard.isCreated() && Keyboard.next()) {
                KeyBinding.func_74510_a(Keyboard.getEventKey(), Keyboard.getEventKeyState());
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
            }
            while (Mouse.isCreated() && Mouse.next()) {
                if (Mouse.getEventButton() != -1) KeyBinding.func_74510_a(Mouse.getEventButton() - 100, Mouse.getEventButtonState());
            }
        }
        if (Keyboard.isCreated()) Display.update();
    }
}
