/*
 * Holds the fixed text for an about tab; getText returns one multi-line string with a list of
 * known bugs and a contact note, separated by newlines.
 */
package net.tordelia.moonclient.misc.spucifics;

public final class AboutTabText {

    /**
     * The private constructor means the class is used only through its static method.
     */
    private AboutTabText() {}

    public static String getText() {

        return "This is a bug tracking screen! this shows the bugs we are aware of/working on and when they will be fixed!\n" +
                "\n" +
                "Known bugs:\n" +
                "- CustomCrosshair: Gl state leak on hotbar [Fix by date: July 1st 2026]\n" +
                "- Unknown Source: Gl state leak on hand (turns hand black) [Fix by date: Unknown]\n" +
                "\n" +
                "Dates are an approximation based on the difficulty or importance of an issue. if you see a date has passed by please check the page for updates: https://downloads.example/mod/sample-client\n" +
                "\n" +
                "Found a bug? Message sampledev on discord or join the server through the updated link on our modrinth page!\n";
    }

}
