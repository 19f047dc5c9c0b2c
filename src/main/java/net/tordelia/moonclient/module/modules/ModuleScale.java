/*
 * Module that offers a fixed set of percentage steps and turns the chosen label into a scale
 * factor through getGuiScale.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public final class ModuleScale extends Module {

    public final DescProperty desc = new DescProperty(
            "desc",
            "&7Modules to big? make them smaller!"
    );

    /**
     * Labels are matched by string in getGuiScale, so renaming one here changes which branch it
     * reaches.
     */
    public final ModeProperty scale = new ModeProperty(
            "scale",
            0,
            new String[]{
                    "100%",
                    "90%",
                    "80%",
                    "70%",
                    "60%",
                    "50%"
            }
    );

    public ModuleScale() {
        super("ModuleScale", true);
    }

    public float getGuiScale() {
        // Switching on the label text rather than the index ties the result to the exact strings
        // above.
        String m = scale.getModeString();

        switch (m) {
            case "90%":
                return 0.9F;
            case "80%":
                return 0.8F;
            case "70%":
                return 0.7F;
            case "60%":
                return 0.6F;
            case "50%":
                return 0.5F;

            case "100%":
            // 100% and any label without its own case both give 1.0; for example, "70%" gives 0.7.
            default:
                return 1.0F;
        }
    }
}
