/*
 * Keeps three square on/off pixel grids of 16, 64 and 256 cells per side for custom crosshairs,
 * and stores each in its own text file in the field_71412_D directory. Each file row is one y
 * value and each character one x value, '1' for set and '0' for clear, while the arrays are
 * indexed [x][y]. ensureLoaded reads all three files once, and save writes all three. Read and
 * write errors are swallowed, leaving grids or files as they were when the error happened.
 */
package net.tordelia.moonclient.gui.newscreens;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

public class CustomCrosshairData {

    public static final int SIZE_16 = 16;
    public static final int SIZE_256 = 256;
	public static final int SIZE_64 = 64;

    /**
     * Indexed grid[x][y]. The public final arrays are shared and edited in place, so load
     * overwrites their cells rather than replacing them.
     */
    public static final boolean[][] grid16 = new boolean[SIZE_16][SIZE_16];
    public static final boolean[][] grid256 = new boolean[SIZE_256][SIZE_256];
	public static final boolean[][] grid64 = new boolean[SIZE_64][SIZE_64];

    private static boolean loaded = false;

    private static File getFile16() {
        return new File(Minecraft.func_71410_x().field_71412_D, "myau_crosshair_16.txt");
    }

    private static File getFile256() {
        return new File(Minecraft.func_71410_x().field_71412_D, "myau_crosshair_256.txt");
    }

	private static File getFile64() {
		return new File(Minecraft.func_71410_x().field_71412_D, "myau_crosshair_64.txt");
	}

    /**
     * Loads only on the first call; later calls keep the in-memory edits even if the files change
     * on disk.
     */
    public static void ensureLoaded() {
        if (loaded) return;
        load();
        loaded = true;
    }

    private static void saveGrid(boolean[][] grid, File file) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            // Loops over y as rows and x within each row but reads grid[x][y]; this indexing works
            // because every grid is square.
            for (int y = 0; y < grid.length; y++) {
                StringBuilder line = new StringBuilder();
                for (int x = 0; x < grid[y].length; x++)
                    line.append(grid[x][y] ? '1' : '0');

                writer.write(line.toString());
                writer.newLine();
            }
        } catch (Exception ignored) {
        }
    }

    private static void loadGrid(boolean[][] grid, File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (int y = 0; y < grid.length; y++) {
                String line = reader.readLine();
                // A file with fewer rows leaves the remaining grid rows unchanged. A short line
                // clears the cells past its end, and extra characters are ignored.
                if (line == null) break;

                for (int x = 0; x < grid[y].length; x++)
                    grid[x][y] = x < line.length() && line.charAt(x) == '1';
            }
        } catch (Exception ignored) {
        }
    }

    public static void save() {
        saveGrid(grid16, getFile16());
        saveGrid(grid256, getFile256());
		saveGrid(grid64, getFile64());
    }

    public static void load() {
        loadGrid(grid16, getFile16());
        loadGrid(grid256, getFile256());
		loadGrid(grid64, getFile64());
        // Also sets the flag here, so a direct call to load stops ensureLoaded from reading the
        // files again.
        loaded = true;
    }
}
