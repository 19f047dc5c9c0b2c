/*
 * Swaps the camera entity's rotation fields only for the duration of orientCamera (func_78467_g),
 * so the camera is aimed by FreeLook's camYaw and camPitch. The HEAD hook saves the current values
 * into the unique fields and writes the FreeLook values in their place. The TAIL hook writes the
 * saved values back. The patched flag links the two hooks, so a restore at TAIL happens only after
 * a swap at HEAD in the same call.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.tordelia.moonclient.module.modules.FreeLook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({EntityRenderer.class})
public class MixinEntityRendererFreeLookCamera {
    // These hold saved copies of the entity's rotation fields, filled at HEAD and written back at
    // TAIL. The four player fields are filled only when the entity is an EntityPlayer.
    @Unique
    private float oldYaw;
    @Unique
    private float oldPrevYaw;
    @Unique
    private float oldPitch;
    @Unique
    private float oldPrevPitch;
    @Unique
    private float oldYawHead;
    @Unique
    private float oldPrevYawHead;
    @Unique
    private float oldRenderYaw;
    @Unique
    private float oldPrevRenderYaw;
    // True from a HEAD swap until the following TAIL restore. It keeps TAIL from writing back
    // stale values when HEAD returned early.
    @Unique
    private boolean patched;

    @Inject(method={"orientCamera", "func_78467_g"}, at={@At(value="HEAD")})
    private void moonclient$freeLookHead(float partialTicks, CallbackInfo ci) {
        FreeLook mod = FreeLook.INSTANCE;
        if (mod == null || !mod.isEnabled() || !mod.isActive()) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null) {
            return;
        }
        // No swap happens while field_74320_O is 0.
        if (mc.field_71474_y.field_74320_O == 0) {
            return;
        }
        Entity e = mc.func_175606_aa();
        // Only patched when the entity from func_175606_aa is the same object as field_71439_g;
        // any other entity is left untouched.
        if (e != mc.field_71439_g) {
            return;
        }
        // Set before the writes so the TAIL hook knows the saved values belong to this call.
        this.patched = true;
        this.oldYaw = e.field_70177_z;
        this.oldPrevYaw = e.field_70126_B;
        this.oldPitch = e.field_70125_A;
        this.oldPrevPitch = e.field_70127_C;
        if (e instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer)e;
            this.oldYawHead = p.field_70759_as;
            this.oldPrevYawHead = p.field_70758_at;
            this.oldRenderYaw = p.field_70761_aq;
            this.oldPrevRenderYaw = p.field_70760_ar;
        }
        // Each field and its pair get the same value, so any blend between the two by partialTicks
        // yields exactly camYaw or camPitch.
        e.field_70177_z = mod.camYaw;
        e.field_70126_B = mod.camYaw;
        e.field_70125_A = mod.camPitch;
        e.field_70127_C = mod.camPitch;
        if (e instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer)e;
            // All four player fields are pinned to lockYaw rather than camYaw.
            p.field_70759_as = mod.lockYaw;
            p.field_70758_at = mod.lockYaw;
            p.field_70761_aq = mod.lockYaw;
            p.field_70760_ar = mod.lockYaw;
        }
    }

    // Restores the rotations swapped in at HEAD once the camera has been oriented.
    @Inject(method={"orientCamera", "func_78467_g"}, at={@At(value="TAIL")})
    private void moonclient$freeLookTail(float partialTicks, CallbackInfo ci) {
        if (!this.patched) {
            return;
        }
        // Cleared before any early return, so a later call cannot restore the same values twice.
        this.patched = false;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) {
            return;
        }
        // The entity is fetched again here rather than kept from HEAD, so the values go into
        // whatever func_175606_aa returns now.
        Entity e = mc.func_175606_aa();
        if (e == null) {
            return;
        }
        e.field_70177_z = this.oldYaw;
        e.field_70126_B = this.oldPrevYaw;
        e.field_70125_A = this.oldPitch;
        e.field_70127_C = this.oldPrevPitch;
        if (e instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer)e;
            p.field_70759_as = this.oldYawHead;
            p.field_70758_at = this.oldPrevYawHead;
            p.field_70761_aq = this.oldRenderYaw;
            p.field_70760_ar = this.oldPrevRenderYaw;
        }
    }
}
