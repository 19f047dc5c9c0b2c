/*
 * Prints a credits list into the local player's chat when the module is enabled and then switches
 * itself off, so each enable prints the list once.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.module.Module;

public class Credit extends Module {
    private final Minecraft mc = Minecraft.func_71410_x();

    public Credit() {
        super("Credit", false);
    }

    public final DescProperty desc = new DescProperty(
            "desc",
            "&7Click this module twice!."
    );

    @Override
    public void onEnabled() {
        // With no player there is nowhere to print; this early return also skips the
        // setEnabled(false) below, leaving the module on.
        if (this.mc.field_71439_g == null) return;

        // Each string starts with section-sign formatting codes that set colour and style; the
        // identical first and last lines bracket the list.
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77\u00A7m-------------------------"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A7f\u00A7lCredits"));
        // Single-space messages act as blank lines between entries.
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));
        // Each entry is a name line followed by a line describing the contribution, then a blank
        // line; the final entry goes straight to the closing line.
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fStarDev"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- Created BadMoon"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fBaseBuilder"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- Re-made Badmoon's base"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fPlayerAlpha"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- (we took his skin :3)"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fPlayerBeta"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- (we took her skin :3)"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fPlayerGamma"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- (Gave us the skins: 'gamma1-4' )"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fPlayerDelta"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- (we took his skin :3)"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText(" \u00A7fPlayerEpsilon"));
        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77- Provided 'PlayerEpsilon' skin "));

        this.mc.field_71439_g.func_145747_a(new ChatComponentText("\u00A77\u00A7m-------------------------"));

        // Disabling from inside onEnabled makes the module act as a one-shot action rather than a
        // lasting toggle.
        this.setEnabled(false);
    }
}
