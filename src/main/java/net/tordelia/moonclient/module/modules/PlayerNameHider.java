/*
 * Replaces other players' names in tab entries, received chat and other passed-in text with a
 * replacement built from the prefix, name and suffix properties. Known names accumulate in
 * persistentNames, with a lower-case twin for case-insensitive lookups. They are gathered from the
 * tab list, loaded players, their shown names, and names seen while rewriting tab entries. A
 * sorted snapshot and a lower-case set are derived from these for matching. Text is scanned token
 * by token with § codes carried inside tokens, so colored names still match. Results are memoized
 * in a 256-entry LRU cache, which is cleared whenever the name set or the replacement changes. The
 * local player's name is rejected as a candidate.
 */
package net.tordelia.moonclient.module.modules;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.TextProperty;
import net.tordelia.moonclient.misc.enums.ChatColors;
import net.tordelia.moonclient.module.Module;

public class PlayerNameHider extends Module {

    public final DescProperty desc = new DescProperty("desc", "&7This is in BETA!!! it very well might not hide name tags and may cause GLstate Leaks! please do not report issues with this module because it will be reworked later.");

    /**
     * Holds the most recently constructed instance.
     */
    public static PlayerNameHider INSTANCE;

    private static final Minecraft mc = Minecraft.func_71410_x();

    /**
     * find() splits a longer run into 16-character pieces. Example: "Alex_the_great_builder"
     * yields "Alex_the_great_b", then "uilder".
     */
    private static final Pattern USERNAME_TOKEN = Pattern.compile("[A-Za-z0-9_]{1,16}");

    public final TextProperty prefix = new TextProperty("prefix", "");
    public final TextProperty name = new TextProperty("name", "&6-Moon");
    public final TextProperty postfix = new TextProperty("suffix", "");

    /**
     * Sorted longest first and rebuilt from persistentNames on each sync.
     */
    private List<String> cachedCandidates = Collections.emptyList();
    private Set<String> cachedCandidateSet = Collections.emptySet();
    /**
     * Keeps first-seen casing in insertion order. persistentNamesLower must change in step with
     * it, because duplicates are detected and matches are tested on the lower-case form.
     */
    private final Set<String> persistentNames = new LinkedHashSet<>();
    private final Set<String> persistentNamesLower = new LinkedHashSet<>();
    /**
     * The replacement the cached texts were built with; when it differs from the current one,
     * textCache is cleared.
     */
    private String cachedReplacement = "";
    /**
     * A value of 0 makes the next refreshCacheIfNeeded collect names at once.
     */
    private long nextRefreshAt = 0L;

    /**
     * Access order plus removeEldestEntry gives LRU eviction: putting a 257th entry drops the
     * entry least recently read or written.
     */
    private final Map<String, String> textCache = new LinkedHashMap<String, String>(128, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 256;
        }
    };

    public PlayerNameHider() {
        super("PlayerNameHider", false, false);
        INSTANCE = this;
        // Registration happens even while disabled; onChat then passes messages through unchanged,
        // because replaceChatComponent checks isEnabled.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void onEnabled() {
        rebuildPersistentSnapshot();
    }

    @Override
    public void onDisabled() {
        // Everything is cleared so a later enable starts from a fresh scan in
        // rebuildPersistentSnapshot.
        persistentNames.clear();
        persistentNamesLower.clear();
        cachedCandidates = Collections.emptyList();
        cachedCandidateSet = Collections.emptySet();
        cachedReplacement = "";
        nextRefreshAt = 0L;
        textCache.clear();
    }

    private String applyDashSpaces(String s) {
        // Dashes become spaces before trimming, so the default "&6-Moon" gives "&6 Moon"; null
        // gives "".
        return s == null ? "" : s.replace('-', ' ').trim();
    }

    /**
     * An empty middle part yields "", which every caller treats as "leave the text as is". Each
     * present part is followed by "&r". Example with the defaults: "&6 Moon&r".
     */
    private String buildIsolated(String pre, String mid, String post) {
        String p = applyDashSpaces(pre);
        String n = applyDashSpaces(mid);
        String s = applyDashSpaces(post);

        if (n.isEmpty()) {
            return "";
        }

        StringBuilder out = new StringBuilder();
        if (!p.isEmpty()) out.append(p).append("&r");
        out.append(n).append("&r");
        if (!s.isEmpty()) out.append(s).append("&r");
        return out.toString();
    }

    public String getReplacementName() {
        return ChatColors.formatColor(buildIsolated(prefix.getValue(), name.getValue(), postfix.getValue()));
    }

    public String getUniversalNamesText(EntityPlayer player, String originalText) {
        if (!this.isEnabled()) {
            return originalText;
        }
        if (player == null) return originalText;
        if (mc == null || mc.field_71439_g == null) return originalText;
        // Returns the replacement for any other player, whatever originalText holds.
        if (player == mc.field_71439_g) return originalText;

        String replacement = getReplacementName();
        return (replacement == null || replacement.isEmpty()) ? originalText : replacement;
    }

    public String replaceTabPlayerName(NetworkPlayerInfo info, String original) {
        if (!this.isEnabled()) {
            return original;
        }
        if (info == null) return original;
        if (mc == null || mc.field_71439_g == null) return original;
        if (original == null || original.isEmpty()) return original;

        GameProfile profile = info.func_178845_a();
        if (profile == null || profile.getName() == null) return original;

        String realName = profile.getName();

        // The local player's entry is recognized by a matching profile id or, failing that, by its
        // name ignoring case.
        if (profile.getId() != null && profile.getId().equals(mc.field_71439_g.func_110124_au())) {
            return original;
        }

        if (realName.equalsIgnoreCase(mc.field_71439_g.func_70005_c_())) {
            return original;
        }

        final String replacement = getReplacementName();
        if (replacement == null || replacement.isEmpty()) return original;

        // The name is stored here so chat and other text replacement also pick it up on the next
        // snapshot sync; a new name makes cached texts stale.
        if (rememberName(realName, mc.field_71439_g.func_70005_c_())) textCache.clear();
        // Only tokens equal to realName (ignoring case) are swapped. Example: "§a[VIP] Steve"
        // becomes "§a[VIP] " followed by the replacement.
        return replaceSpecificVisibleToken(original, realName, replacement);
    }

    public String replaceOtherPlayerNames(String input) {
        if (!this.isEnabled()) {
            return input;
        }
        if (input == null || input.isEmpty()) return input;
        if (mc == null || mc.field_71439_g == null) return input;

        // Refreshing before the cache lookup makes a changed replacement or a newly added name
        // clear textCache before a stale entry can be returned.
        refreshCacheIfNeeded();
        // With nothing to match or nothing to insert, the input is returned without being cached.
        if (cachedCandidateSet.isEmpty() || cachedReplacement.isEmpty()) return input;

        String cached = textCache.get(input);
        if (cached != null) return cached;

        String out = replaceVisibleNameTokens(input);
        // The key is the exact input, color codes included.
        textCache.put(input, out);
        return out;
    }

    public IChatComponent replaceChatComponent(IChatComponent component) {
        if (!this.isEnabled()) {
            return component;
        }
        if (component == null) return component;

        // The comparison uses the formatted form with § codes. Only when the text changes is a new
        // ChatComponentText built, holding that string in place of the original component tree.
        String formatted = component.func_150254_d();
        if (formatted == null || formatted.isEmpty()) return component;

        String replaced = replaceOtherPlayerNames(formatted);
        if (replaced == null || replaced.equals(formatted)) return component;

        return new ChatComponentText(replaced);
    }

    @SubscribeEvent
    public void onChat(ClientChatReceivedEvent event) {
        // Runs on every received chat message.
        event.message = replaceChatComponent(event.message);
    }

    /**
     * A replacement change is noticed on every call, but names are collected at most every 250 ms.
     * Between collections, the snapshot is still re-synced so names added by replaceTabPlayerName
     * take effect at once.
     */
    private void refreshCacheIfNeeded() {
        if (mc == null || mc.field_71439_g == null) {
            // The snapshot is emptied but the persistent names are kept for later.
            cachedCandidates = Collections.emptyList();
            cachedCandidateSet = Collections.emptySet();
            cachedReplacement = "";
            textCache.clear();
            return;
        }

        final String replacement = getReplacementName();
        final String replacementValue = replacement == null ? "" : replacement;

        final long now = System.currentTimeMillis();
        final boolean replacementChanged = !replacementValue.equals(cachedReplacement);
        final boolean timedOut = now >= nextRefreshAt;

        if (replacementChanged) {
            cachedReplacement = replacementValue;
            textCache.clear();
        }

        if (!timedOut) {
            syncSnapshotFromPersistent();
            return;
        }

        final boolean namesAdded = collectCurrentNamesIntoPersistent();
        syncSnapshotFromPersistent();
        if (namesAdded) {
            textCache.clear();
        }
        // Example: a collection at 1000 ms allows the next one at 1250 ms or later.
        nextRefreshAt = now + 250L;
    }

    private void rebuildPersistentSnapshot() {
        persistentNames.clear();
        persistentNamesLower.clear();
        collectCurrentNamesIntoPersistent();
        syncSnapshotFromPersistent();

        cachedReplacement = getReplacementName();
        if (cachedReplacement == null) cachedReplacement = "";

        // Counts as a collection, so the next scan waits 250 ms.
        nextRefreshAt = System.currentTimeMillis() + 250L;
        textCache.clear();
    }

    /**
     * Returns true only if at least one new name was stored, so the caller knows to clear
     * textCache.
     */
    private boolean collectCurrentNamesIntoPersistent() {
        if (mc == null || mc.field_71439_g == null) return false;

        boolean addedAny = false;
        String selfName = mc.field_71439_g.func_70005_c_();

        if (mc.func_147114_u() != null) {
            Collection<NetworkPlayerInfo> infos = mc.func_147114_u().func_175106_d();
            if (infos != null) {
                for (NetworkPlayerInfo rawInfo : infos) {
                    if (rawInfo == null) continue;

                    GameProfile profile = rawInfo.func_178845_a();
                    if (profile != null) {
                        if (rememberName(profile.getName(), selfName)) {
                            addedAny = true;
                        }

                        // The team-formatted text yields a name only when its stripped form has no
                        // token equal to the profile name.
                        String teamFormatted = ScorePlayerTeam.func_96667_a(
                                rawInfo.func_178850_i(),
                                profile.getName()
                        );
                        if (rememberLastDisplayToken(teamFormatted, profile.getName(), selfName)) {
                            addedAny = true;
                        }
                    }

                    IChatComponent display = rawInfo.func_178854_k();
                    if (display != null) {
                        // With no profile, realName is null, so equalsIgnoreCase never matches and
                        // the last token of the shown name is taken.
                        if (rememberLastDisplayToken(display.func_150254_d(), profile == null ? null : profile.getName(), selfName)) {
                            addedAny = true;
                        }
                        if (rememberLastDisplayToken(display.func_150260_c(), profile == null ? null : profile.getName(), selfName)) {
                            addedAny = true;
                        }
                    }
                }
            }
        }

        if (mc.field_71441_e != null && mc.field_71441_e.field_73010_i != null) {
            for (EntityPlayer rawPlayer : mc.field_71441_e.field_73010_i) {
                // The local player is skipped here; isValidCandidate would reject its name anyway.
                if (rawPlayer == null || rawPlayer == mc.field_71439_g) continue;

                if (rememberName(rawPlayer.func_70005_c_(), selfName)) {
                    addedAny = true;
                }

                String teamFormatted = ScorePlayerTeam.func_96667_a(
                        rawPlayer.func_96124_cp(),
                        rawPlayer.func_70005_c_()
                );
                if (rememberLastDisplayToken(teamFormatted, rawPlayer.func_70005_c_(), selfName)) {
                    addedAny = true;
                }

                IChatComponent display = rawPlayer.func_145748_c_();
                if (display != null) {
                    if (rememberLastDisplayToken(display.func_150254_d(), rawPlayer.func_70005_c_(), selfName)) {
                        addedAny = true;
                    }
                    if (rememberLastDisplayToken(display.func_150260_c(), rawPlayer.func_70005_c_(), selfName)) {
                        addedAny = true;
                    }
                }
            }
        }

        return addedAny;
    }

    private void syncSnapshotFromPersistent() {
        // The copy is sorted longest first; a new list is built each time, so the snapshot never
        // shares state with persistentNames.
        final List<String> out = new ArrayList<>(persistentNames);
        Collections.sort(out, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return Integer.compare(second.length(), first.length());
            }
        });
        cachedCandidates = out;
        // The copy means names added later appear in matching only after the next sync.
        cachedCandidateSet = new LinkedHashSet<>(persistentNamesLower);
    }

    private boolean rememberName(String value, String selfName) {
        if (!isValidCandidate(value, selfName)) return false;

        final String lowered = value.toLowerCase(Locale.ROOT);
        // Duplicates are checked ignoring case: after "Alex", a later "alex" returns false and is
        // not stored.
        if (persistentNamesLower.contains(lowered)) return false;

        persistentNames.add(value);
        persistentNamesLower.add(lowered);
        return true;
    }

    private boolean rememberLastDisplayToken(String display, String realName, String selfName) {
        if (display == null || display.isEmpty()) return false;
        final String stripped = stripColors(display);
        if (stripped == null || stripped.isEmpty()) return false;

        final String lastToken = extractLastUsernameToken(stripped, realName);
        return rememberName(lastToken, selfName);
    }

    /**
     * Returns the last match, or null when none. Example: "[MVP+] Alex" gives "Alex" for a real
     * name other than Alex. A shown text that holds realName gives null: the name is already known,
     * and a word after it is a suffix (a guild tag, a health number), not a name.
     */
    private String extractLastUsernameToken(String value, String realName) {
        if (value == null || value.isEmpty()) return null;

        Matcher matcher = USERNAME_TOKEN.matcher(value);
        String last = null;
        while (matcher.find()) {
            last = matcher.group();
            if (last.equalsIgnoreCase(realName)) return null;
        }
        return last;
    }

    private String stripColors(String value) {
        if (value == null || value.isEmpty()) return "";
        final String stripped = EnumChatFormatting.func_110646_a(value);
        // A null result falls back to the unstripped text.
        return stripped == null ? value : stripped;
    }

    /**
     * Accepts only ASCII letters, digits and '_' of any length (unlike USERNAME_TOKEN, with no
     * 16-character cap), and rejects the local name ignoring case.
     */
    private boolean isValidCandidate(String value, String selfName) {
        if (value == null || value.isEmpty()) return false;
        if (selfName != null && value.equalsIgnoreCase(selfName)) return false;

        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            final boolean ok =
                    (c >= 'a' && c <= 'z') ||
                            (c >= 'A' && c <= 'Z') ||
                            (c >= '0' && c <= '9') ||
                            c == '_';

            if (!ok) {
                return false;
            }
        }

        return true;
    }

    private boolean isNameChar(char c) {
        return (c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') ||
                c == '_';
    }

    private boolean shouldReplaceToken(String visibleToken) {
        if (visibleToken == null || visibleToken.isEmpty()) return false;
        // Matching is case-insensitive against the snapshot set, not against persistentNames
        // directly.
        return cachedCandidateSet.contains(visibleToken.toLowerCase(Locale.ROOT));
    }

    private void flushToken(StringBuilder out, StringBuilder rawToken, StringBuilder visibleToken) {
        if (rawToken.length() == 0) return;

        // A replaced token loses any § codes embedded in it; an unmatched token is written back
        // raw, codes included.
        if (shouldReplaceToken(visibleToken.toString())) {
            out.append(cachedReplacement);
        } else {
            out.append(rawToken);
        }

        rawToken.setLength(0);
        visibleToken.setLength(0);
    }

    private String replaceVisibleNameTokens(String input) {
        final StringBuilder out = new StringBuilder(input.length() + 16);
        final StringBuilder rawToken = new StringBuilder();
        final StringBuilder visibleToken = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);

            // A § and the next character form a code. Inside a token the code goes to rawToken but
            // not visibleToken, so "St§cev§ae" is matched as "Steve". A code outside a token goes
            // straight to out. A lone trailing § is handled as a non-name character.
            if (c == '§' && i + 1 < input.length()) {
                char code = input.charAt(i + 1);
                i++;

                if (rawToken.length() > 0) {
                    rawToken.append('§').append(code);
                } else {
                    out.append('§').append(code);
                }
                continue;
            }

            if (isNameChar(c)) {
                rawToken.append(c);
                visibleToken.append(c);
                continue;
            }

            // Example: "§6Steve§r: hi" writes "§6", builds "Steve§r", and on ':' emits the
            // replacement in its place (dropping "§r"), then ":".
            flushToken(out, rawToken, visibleToken);
            out.append(c);
        }

        // Flushes a token that runs to the end of the input.
        flushToken(out, rawToken, visibleToken);

        return out.toString();
    }

    /**
     * Uses the same scan as replaceVisibleNameTokens, but compares each token with the single
     * target instead of the snapshot set.
     */
    private String replaceSpecificVisibleToken(String input, String target, String replacement) {
        if (input == null || input.isEmpty()) return input;
        if (target == null || target.isEmpty()) return input;

        final StringBuilder out = new StringBuilder(input.length() + 16);
        final StringBuilder rawToken = new StringBuilder();
        final StringBuilder visibleToken = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);

            if (c == '§' && i + 1 < input.length()) {
                char code = input.charAt(i + 1);
                i++;

                if (rawToken.length() > 0) {
                    rawToken.append('§').append(code);
                } else {
                    out.append('§').append(code);
                }
                continue;
            }

            if (isNameChar(c)) {
                rawToken.append(c);
                visibleToken.append(c);
                continue;
            }

            flushSpecificToken(out, rawToken, visibleToken, target, replacement);
            out.append(c);
        }

        flushSpecificToken(out, rawToken, visibleToken, target, replacement);
        return out.toString();
    }

    private void flushSpecificToken(StringBuilder out,
                                    StringBuilder rawToken,
                                    StringBuilder visibleToken,
                                    String target,
                                    String replacement) {
        if (rawToken.length() == 0) return;

        // The comparison ignores case and uses the token with its color codes removed.
        if (visibleToken.toString().equalsIgnoreCase(target)) {
            out.append(replacement);
        } else {
            out.append(rawToken);
        }

        rawToken.setLength(0);
        visibleToken.setLength(0);
    }
}
