/*
 * While SwordPlace asks for it and the player holds one particular block item, swaps the
 * renderer's item field for a tool stack for the length of one first-person render. spoofStart
 * saves the real value and sets myau$swapped at HEAD, and spoofEnd restores it at RETURN, so the
 * two must pair up within one render. The substitute is built fresh each frame from the module's
 * item mode and type mode.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.SwordPlace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(value = ItemRenderer.class, priority = 10000)
public class MixinItemRendererSwordPlaceSpoof {

    /**
     * The renderer's stack to draw; replaced and restored around each render.
     */
    @Shadow private ItemStack field_78453_b;
    /**
     * Value of field_78453_b before the swap; meaningful only while myau$swapped is true.
     */
    @Unique private ItemStack myau$original;
    /**
     * Tells spoofEnd whether anything needs restoring, so frames without a swap leave the field
     * alone.
     */
    @Unique private boolean myau$swapped;

    /**
     * Returns null before the module manager exists, which makes spoofStart skip.
     */
    private static SwordPlace myau$getMod() {
        if (Moon.moduleManager == null) return null;
        return (SwordPlace) Moon.moduleManager.modules.get(SwordPlace.class);
    }

    @Inject(method = "renderItemInFirstPerson", at = @At("HEAD"))
    private void myau$spoofStart(float partialTicks, CallbackInfo ci) {
        SwordPlace mod = myau$getMod();
        if (mod == null) return;
        if (!mod.shouldSpoofItem()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        ItemStack held = mc.field_71439_g.func_70694_bm();
        if (held == null) return;
        // Compared by item identity, so a stack of any other item, other blocks included, is not
        // spoofed.
        if (held.func_77973_b() != Item.func_150898_a(Blocks.field_150325_L)) return;

        // Saved before replacing so spoofEnd can put it back, even when it is null.
        myau$original = field_78453_b;
        myau$swapped = true;

        // Item mode picks the tool family and type mode the tier within it. Mode 3 ignores the
        // type, and an unknown item mode falls back to the same item as getSword(0). Example: item
        // mode 2 with type 7 lands in getPickaxe's default branch.
        ItemStack stack;
        switch (mod.getItemMode()) {
            case 0: // Sword
                stack = getSword(mod.getTypeMode());
                break;
            case 1: // Axe
                stack = getAxe(mod.getTypeMode());
                break;
            case 2: // Pickaxe
                stack = getPickaxe(mod.getTypeMode());
                break;
            case 3:
                stack = new ItemStack(Items.field_151055_y);
                break;
            case 4: // Shovel
                stack = getShovel(mod.getTypeMode());
                break;
            case 5: // Hoe
                stack = getHoe(mod.getTypeMode());
                break;
            default:
                stack = new ItemStack(Items.field_151048_u);
                break;
        }

        // The enchantment only goes on the stack created this frame, so it gives the spoof a glint
        // without changing the held stack.
        if (mod.shouldGlint()) {
            stack.func_77966_a(Enchantment.field_77347_r, 1);
        }

        field_78453_b = stack;
    }

    @Inject(method = "renderItemInFirstPerson", at = @At("RETURN"))
    private void myau$spoofEnd(float partialTicks, CallbackInfo ci) {
        if (myau$swapped) {
            field_78453_b = myau$original;
            // Clearing the saved reference keeps the renderer from holding on to the real stack
            // between frames.
            myau$original = null;
            myau$swapped = false;
        }
    }

    /**
     * Types 0 to 3 map to fixed items and every other value, negative or larger, goes to the
     * default branch; the other four helpers follow the same shape.
     */
    private static ItemStack getSword(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151048_u);
            case 1: return new ItemStack(Items.field_151040_l);
            case 2: return new ItemStack(Items.field_151010_B);
            case 3: return new ItemStack(Items.field_151052_q);
            default: return new ItemStack(Items.field_151041_m);
        }
    }

    private static ItemStack getAxe(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151056_x);
            case 1: return new ItemStack(Items.field_151036_c);
            case 2: return new ItemStack(Items.field_151006_E);
            case 3: return new ItemStack(Items.field_151049_t);
            default: return new ItemStack(Items.field_151053_p);
        }
    }

    private static ItemStack getPickaxe(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151046_w);
            case 1: return new ItemStack(Items.field_151035_b);
            case 2: return new ItemStack(Items.field_151005_D);
            case 3: return new ItemStack(Items.field_151050_s);
            default: return new ItemStack(Items.field_151039_o);
        }
    }

    private static ItemStack getShovel(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151047_v);
            case 1: return new ItemStack(Items.field_151037_a);
            case 2: return new ItemStack(Items.field_151011_C);
            case 3: return new ItemStack(Items.field_151051_r);
            default: return new ItemStack(Items.field_151038_n);
        }
    }

    private static ItemStack getHoe(int type) {
        switch (type) {
            case 0: return new ItemStack(Items.field_151012_L);
            case 1: return new ItemStack(Items.field_151019_K);
            case 2: return new ItemStack(Items.field_151013_M);
            case 3: return new ItemStack(Items.field_151018_J);
            default: return new ItemStack(Items.field_151017_I);
        }
    }
}
