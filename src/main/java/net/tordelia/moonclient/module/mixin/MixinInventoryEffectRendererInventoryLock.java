/*
 * Keeps the inventory screen centred while the InventoryLock module asks for it. After initGui and
 * after the potion-effect update return, lock() recomputes the left edge as half the spare width,
 * overriding whatever offset those methods set.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.inventory.Container;
import net.tordelia.moonclient.module.modules.InventoryLock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryEffectRenderer.class)
public abstract class MixinInventoryEffectRendererInventoryLock extends GuiContainer {

    protected MixinInventoryEffectRendererInventoryLock(Container inventorySlotsIn) {
        super(inventorySlotsIn);
    }

    /**
     * Both method names are listed so the injection finds whichever one the runtime class uses.
     */
    @Inject(method = {"initGui", "func_73866_w_"}, at = @At("RETURN"))
    private void moonclient$lockOnInit(CallbackInfo ci) {
        lock();
    }

    @Inject(method = {"updateActivePotionEffects", "func_175378_g"}, at = @At("RETURN"))
    private void moonclient$lockOnUpdate(CallbackInfo ci) {
        lock();
    }

    private void lock() {
        InventoryLock mod = InventoryLock.INSTANCE;
        if (mod == null) return;
        if (!mod.shouldLock()) return;

        // Example: a 400-wide screen and a 176-wide panel give (400 - 176) / 2 = 112; integer
        // division drops the half pixel when the difference is odd.
        field_147003_i = (field_146294_l - field_146999_f) / 2;
    }
}
