/*
 * Builds random display names by joining one prefix, one middle and one suffix word behind the
 * gray chat formatting code.
 */
package net.tordelia.moonclient.util;

import java.util.Random;

import net.minecraft.util.EnumChatFormatting;

public class NameGeneratorLobbyOBF {
    /**
     * One generator, created when the class loads, serves all calls.
     */
    private static final Random random = new Random();

    private static final String[] prefixes = {
            "Void", "Hex", "Cryo", "Pyro", "Astro",
            "Neo", "Omega", "Alpha", "Zero", "Prime",
            "Dark", "Light", "Night", "Solar", "Lunar",
            "Echo", "Ghost", "Frost", "Venom", "Pulse",
            "Nova", "Flux", "Drift", "Glitch", "Cipher",
            "Byte", "Pixel", "Quantum"
    };

    private static final String[] middles = {
            "Reaper", "Slayer", "Vortex", "Specter", "Phantom",
            "Warden", "Drifter", "Striker", "Breaker", "Rift",
            "Walker", "Runner", "Sniper", "Assassin", "Glider",
            "Crawler", "Weaver", "Shifter", "Havoc", "Pulse",
            "Core", "Engine"
    };

    private static final String[] suffixes = {
            "X", "Z", "EX", "IX", "Prime",
            "V2", "MK2", "Core", "Edge", "Wave",
            "Zone", "Sync", "Link", "Drive", "Mode",
            "Unit", "Grid", "Net", "Hub"
    };

    /**
     * With 28 prefixes, 22 middles and 19 suffixes there are at most 11704 names, such as
     * "VoidReaperX"; the leading formatting code makes the returned string longer than the visible
     * name.
     */
    public static String generateRandomName() {
        String pre = prefixes[random.nextInt(prefixes.length)];
        String mid = middles[random.nextInt(middles.length)];
        String suf = suffixes[random.nextInt(suffixes.length)];
        return EnumChatFormatting.GRAY + pre + mid + suf;
    }
}
