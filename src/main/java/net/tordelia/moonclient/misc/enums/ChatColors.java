/*
 * Turns '&' colour and format codes in text into section-sign codes.
 */
package net.tordelia.moonclient.misc.enums;

public final class ChatColors {

    private ChatColors() {
    }

    /**
     * Turns & colour and format codes (0-9, a-f, k-o, r, either case) into section-sign codes,
     * e.g. "&aHi" becomes "\u00A7aHi". Any other & is kept.
     */
    public static String formatColor(String text) {
        // The regex consumes two characters per match, so in "&&a" only the second & with its a is
        // converted and the first & stays.
        return text.replaceAll("&([0-9a-fA-Fk-oK-OrR])", "\u00A7$1");
    }
}
