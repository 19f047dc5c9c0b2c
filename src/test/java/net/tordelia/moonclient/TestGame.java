/*
 * Owns the one game instance in the JVM and drives it for the tests. start wipes the config
 * folder, runs the caller's setup and starts the game once; every later call returns the same
 * Minecraft, so only the first caller's setup takes effect. Screen input goes by reflection into
 * the screen's own handler methods, found by walking up its class hierarchy. Window-level input
 * goes through the external xdotool program and needs focus first. tick advances the game by
 * calling Main.runTick directly.
 */
package net.tordelia.moonclient;

import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import org.lwjgl.input.Keyboard;

/**
 * Starts the game once per test JVM through the stand-in's Main (which loads the mod through its
 * @Mod class, as FML does) and drives it: ticks, clicks, typed keys and real X input.
 */
public final class TestGame {

    /**
     * Null until the first start; assigned under the class lock in start(ThrowingRunnable).
     */
    public static Minecraft mc;

    private TestGame() {
    }

    /** Starts on a fresh config directory; later calls return the running game. */
    public static Minecraft start() throws Exception {
        return start(() -> { });
    }

    /** As start(), with files for the config directory written by setup before the game starts. */
    public static synchronized Minecraft start(ThrowingRunnable setup) throws Exception {
        // The class lock and this null check make start run the wipe, the setup and the game start
        // only once.
        if (mc == null) {
            // Deleting before setup means setup's files are the only config the game finds at
            // start.
            delete(new File("config"));
            setup.run();
            mc = Main.start();
        }
        return mc;
    }

    /**
     * Starts the game and enters a world from the title screen's Singleplayer button. In a world
     * the mod reads the mouse and keyboard each tick, so this needs the display.
     */
    public static Minecraft startInWorld() throws Exception {
        start();
        // Checked after start, so the game exists but entering a world is skipped by an assumption
        // failure when there is no display.
        assumeDisplay();
        // An already loaded world is reused, so tests share one world and must undo what they
        // change in it.
        if (mc.field_71441_e == null) {
            mc.func_147108_a(new net.minecraft.client.gui.GuiMainMenu());
            // The screen gets one tick before its buttons are looked up.
            tick(1);
            press(mc.field_71462_r, "Singleplayer");
            tick(1);
        }
        return mc;
    }

    public static void tick(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Main.runTick();
        }
    }

    public static void assumeDisplay() {
        // assumeTrue turns a false Keyboard.isCreated into a skipped test rather than a failure.
        assumeTrue("needs an LWJGL display", Keyboard.isCreated());
    }

    @SuppressWarnings("unchecked")
    public static GuiButton button(GuiScreen screen, String label) throws Exception {
        // Reads the screen's button list by reflection and returns the first button whose label
        // matches exactly. With duplicate labels the earliest in the list wins, and no match
        // throws an AssertionError that names the screen.
        for (GuiButton b : (List<GuiButton>) field(GuiScreen.class, "field_146292_n").get(screen)) {
            if (label.equals(b.field_146126_j)) {
                return b;
            }
        }
        throw new AssertionError("no button " + label + " on " + screen);
    }

    /** Clicks the middle of the labelled button, as the mouse would. */
    public static void press(GuiScreen screen, String label) throws Exception {
        GuiButton b = button(screen, label);
        // The click lands 2px in from field_146128_h and field_146129_i, so it falls inside any
        // button larger than 2px each way.
        click(screen, b.field_146128_h + 2, b.field_146129_i + 2, 0);
    }

    /** A mouse press and release at screen coordinates, through the screen's own handlers. */
    public static void click(GuiScreen screen, int x, int y, int button) throws Exception {
        // Press and then release at the same point with the same button. setAccessible lets the
        // calls reach handlers that are not public.
        invoke(screen, "func_73864_a", new Class<?>[] {int.class, int.class, int.class}, x, y, button);
        invoke(screen, "func_146286_b", new Class<?>[] {int.class, int.class, int.class}, x, y, button);
    }

    public static void drag(GuiScreen screen, int fromX, int fromY, int toX, int toY) throws Exception {
        // Press at the start point, one move event straight to the end point with 100 as its last
        // argument, a frame drawn there, then release. With no intermediate moves, the screen sees
        // the pointer jump in one step.
        invoke(screen, "func_73864_a", new Class<?>[] {int.class, int.class, int.class}, fromX, fromY, 0);
        invoke(screen, "func_146273_a", new Class<?>[] {int.class, int.class, int.class, long.class}, toX, toY, 0, 100L);
        screen.func_73863_a(toX, toY, 0F);
        invoke(screen, "func_146286_b", new Class<?>[] {int.class, int.class, int.class}, toX, toY, 0);
    }

    public static void type(GuiScreen screen, String text) throws Exception {
        for (char c : text.toCharArray()) {
            // Every character is sent with key code 0, so only the character counts. Keys such as
            // arrows go through key with '\0' instead.
            key(screen, c, 0);
        }
    }

    public static void key(GuiScreen screen, char c, int keyCode) throws Exception {
        invoke(screen, "func_73869_a", new Class<?>[] {char.class, int.class}, c, keyCode);
    }

    /** Gives the game window the X input focus, so that xdotool's keys reach it. */
    public static void focus() throws Exception {
        // Waits for a window titled Minecraft 1.8.9 and then for it to take focus, so a window
        // with another title makes the call fail.
        xdotool("search", "--sync", "--name", "Minecraft 1.8.9", "windowfocus", "--sync");
    }

    /** Sends real key or mouse input to the game window with xdotool, e.g. ("keydown", "c"). */
    public static void xdotool(String... args) throws Exception {
        // Puts the program name in front of the arguments for ProcessBuilder.
        String[] cmd = new String[args.length + 1];
        cmd[0] = "xdotool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        // inheritIO shows xdotool's own messages in the test log. A non-zero exit becomes an
        // AssertionError listing the arguments.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new AssertionError("xdotool failed: " + String.join(" ", args));
        }
        // The window sees X events only once LWJGL pumps its messages.
        Thread.sleep(100);
    }

    /** Runs the action and returns what it printed on standard output (chat lines among it). */
    public static String output(ThrowingRunnable action) throws Exception {
        // System.out is swapped for a buffer during the action and always restored in finally. On
        // success the captured text is echoed to the old stream so it stays in the log; if the
        // action throws, the text is dropped along with the exception.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        String out = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        old.print(out);
        return out;
    }

    /**
     * Like Runnable, but setup and actions may throw checked exceptions.
     */
    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        // Walks from the runtime class up through its superclasses and takes the first declared
        // method with that name and exact parameter types, so a subclass override wins. Only
        // NoSuchMethodException moves on to the next class; an exception thrown by the call itself
        // comes out wrapped in InvocationTargetException.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        // getDeclaredField looks only at c itself, so the caller must name the class that declares
        // the field.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void delete(File f) {
        // Deletes depth-first. listFiles is null for a plain file or a missing path, which ends
        // the recursion, and a failed delete is ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
