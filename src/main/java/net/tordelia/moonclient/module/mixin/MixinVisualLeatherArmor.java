/*
 * Replaces the armor the local player appears to wear, as returned by getCurrentArmor, with items
 * built from the VisualLeatherArmor settings. The injection picks the builder for the requested
 * slot and cancels with a fresh stack as the return value. Other players, a missing or disabled
 * module, and a slot mode of 5 fall through to the real armor. Each builder maps a mode number to
 * an item: mode 4 yields no item, and any unlisted mode yields leather dyed through
 * setLeatherColor.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.tordelia.moonclient.module.modules.VisualLeatherArmor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityPlayer.class)
public class MixinVisualLeatherArmor {

    @Inject(method = "getCurrentArmor(I)Lnet/minecraft/item/ItemStack;", at = @At("HEAD"), cancellable = true)
    private void moon$visualArmor(int slot, CallbackInfoReturnable<ItemStack> cir) {
        Minecraft mc = Minecraft.func_71410_x();
        // Only the client's own player instance is changed; every other player gets its real armor
        // back.
        if ((Object) this != mc.field_71439_g) return;

        VisualLeatherArmor mod = VisualLeatherArmor.get();
        if (mod == null || !mod.isEnabled()) return;

        // A nonzero banner mode outranks the helmet mode for slot 3. Slots outside 0 to 3 are
        // never touched.
        if (slot == 3) {
            if (mod.getBannerMode() != 0) {
                // A banner mode outside 1 to 3 makes makeBanner return null, so the head slot
                // appears empty.
                cir.setReturnValue(makeBanner(mod.getBannerMode()));
            } else if (mod.getHelmetMode() != 5) {
                cir.setReturnValue(makeHelmet(mod.getHelmetMode(), mod.getColorMode()));
            }
        } else if (slot == 2) {
            if (mod.getChestplateMode() != 5) {
                cir.setReturnValue(makeChestplate(mod.getChestplateMode(), mod.getColorMode()));
            }
        } else if (slot == 1) {
            if (mod.getLeggingsMode() != 5) {
                cir.setReturnValue(makeLeggings(mod.getLeggingsMode(), mod.getColorMode()));
            }
        } else if (slot == 0) {
            if (mod.getBootsMode() != 5) {
                cir.setReturnValue(makeBoots(mod.getBootsMode(), mod.getColorMode()));
            }
        }
    }

    /**
     * Builds a single banner stack whose damage value comes from the chosen dye color: mode 1 is
     * red, 2 is blue, 3 is black.
     */
    private static ItemStack makeBanner(int mode) {
        switch (mode) {
            case 1: return new ItemStack(Items.field_179564_cE, 1, EnumDyeColor.RED.func_176767_b());
            case 2: return new ItemStack(Items.field_179564_cE, 1, EnumDyeColor.BLUE.func_176767_b());
            case 3: return new ItemStack(Items.field_179564_cE, 1, EnumDyeColor.BLACK.func_176767_b());
            default: return null;
        }
    }

    /**
     * Modes 1 to 3 choose fixed items, and 4 returns null so the slot appears empty. Any other
     * value, 0 included, gives dyed leather. Mode 5 never arrives because the caller filters it.
     * The other three builders follow the same scheme for their slots.
     */
    private static ItemStack makeHelmet(int mode, int colorMode) {
        switch (mode) {
            case 1: return new ItemStack(Items.field_151028_Y);
            case 2: return new ItemStack(Items.field_151161_ac);
            case 3: return new ItemStack(Items.field_151020_U);
            case 4: return null;
            default:
                // A new stack is built on every call, so the dye set here never reaches the
                // player's real items.
                ItemStack leather = new ItemStack(Items.field_151024_Q);
                setLeatherColor(leather, colorMode);
                return leather;
        }
    }

    private static ItemStack makeChestplate(int mode, int colorMode) {
        switch (mode) {
            case 1: return new ItemStack(Items.field_151030_Z);
            case 2: return new ItemStack(Items.field_151163_ad);
            case 3: return new ItemStack(Items.field_151023_V);
            case 4: return null;
            default:
                ItemStack leather = new ItemStack(Items.field_151027_R);
                setLeatherColor(leather, colorMode);
                return leather;
        }
    }

    private static ItemStack makeLeggings(int mode, int colorMode) {
        switch (mode) {
            case 1: return new ItemStack(Items.field_151165_aa);
            case 2: return new ItemStack(Items.field_151173_ae);
            case 3: return new ItemStack(Items.field_151022_W);
            case 4: return null;
            default:
                ItemStack leather = new ItemStack(Items.field_151026_S);
                setLeatherColor(leather, colorMode);
                return leather;
        }
    }

    private static ItemStack makeBoots(int mode, int colorMode) {
        switch (mode) {
            case 1: return new ItemStack(Items.field_151167_ab);
            case 2: return new ItemStack(Items.field_151175_af);
            case 3: return new ItemStack(Items.field_151029_X);
            case 4: return null;
            default:
                ItemStack leather = new ItemStack(Items.field_151021_T);
                setLeatherColor(leather, colorMode);
                return leather;
        }
    }

    /**
     * Dyes a stack in place through its armor item's color setter; a null stack or a non-armor
     * item is left alone. Modes 1 to 7 pick fixed RGB values, and every other mode falls back to
     * 0xB02E26. For example, colorMode 0 or 9 both give 0xB02E26.
     */
    private static void setLeatherColor(ItemStack stack, int colorMode) {
        if (stack == null || !(stack.func_77973_b() instanceof ItemArmor)) {
            return;
        }
        int rgb;
        switch (colorMode) {
            case 1: rgb = 0x3C44AA; break;
            case 2: rgb = 0x5E7C16; break;
            case 3: rgb = 0xFED83D; break;
            case 4: rgb = 0x169C9C; break;
            case 5: rgb = 0xF0F0F0; break;
            case 6: rgb = 0xF38BAA; break;
            case 7: rgb = 0x474F52; break;
            default: rgb = 0xB02E26; break;
        }
        ((ItemArmor) stack.func_77973_b()).func_82813_b(stack, rgb);
    }
}
