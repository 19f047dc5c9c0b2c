/*
 * At the end of every client tick, makes the local player run func_71038_i once when field_74312_F
 * goes from up to down. This only happens while field_74313_G is held, the held item is an
 * ItemSword and the BlockHitArm module is enabled. A flag kept across ticks turns a held key into
 * a single press, so holding the key acts only on the tick it went down.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.BlockHitArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({Minecraft.class})
public class MixinMinecraft_BlockHitSwing {

    @Shadow
    public EntityPlayerSP field_71439_g;
    @Shadow
    public GameSettings field_71474_y;

    @Unique
    private boolean moon$lastAttackDown;

    @Inject(method = "runTick()V", at = @At("TAIL"))
    private void moon$forceSwingOnClickWhileBlocking(CallbackInfo ci) {
        if (this.field_71439_g == null)
            return;

        BlockHitArm mod = (BlockHitArm) Moon.moduleManager.modules.get(BlockHitArm.class);
        if (mod == null || !mod.isEnabled())
            return;

        boolean attackDown = this.field_71474_y.field_74312_F.func_151470_d();

        // Example: if the key is down on ticks 1, 2 and 3, justPressed is true on tick 1 only and
        // false on ticks 2 and 3.
        boolean justPressed = attackDown && !moon$lastAttackDown;
        moon$lastAttackDown = attackDown;

        if (!justPressed)
            return;

        if (!this.field_71474_y.field_74313_G.func_151470_d())
            return;

        ItemStack held = this.field_71439_g.func_70694_bm();
        if (held == null || !(held.func_77973_b() instanceof ItemSword))
            return;

        this.field_71439_g.func_71038_i();
    }
}
