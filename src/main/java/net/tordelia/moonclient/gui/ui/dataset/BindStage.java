/*
 * Holds two shared, reassignable label strings: one idle label and one key prompt.
 */
package net.tordelia.moonclient.gui.ui.dataset;

public class BindStage {

    public static String bind = "Bind";
    public static String binding = "Press a key...";

}
