/*
 * After swingItem returns for the local player, ends the swing at once when Animations reports
 * that swings should be suppressed during tool blocking. It does this by setting progress to the
 * animation end and clearing the in-progress flag. Its mixin priority is 9998, while the other
 * EntityLivingBase swing mixins here use 9999.
 */
package net.tordelia.moonclient.module.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.tordelia.moonclient.module.modules.Animations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SideOnly(Side.CLIENT)
@Mixin(
   value = {EntityLivingBase.class},
   priority = 9998
)
public abstract class MixinEntityLivingBaseAnimationsToolBlockNoSwing {

   @Shadow
   public boolean field_82175_bq;
   @Shadow
   public int field_110158_av;

   @Shadow
   protected abstract int func_82166_i();

   @Inject(method = {"swingItem"}, at = @At("RETURN"))
   private void myau$animations_finishSwingImmediately(CallbackInfo ci) {
      Minecraft mc = Minecraft.func_71410_x();
      if ((Object)this == mc.field_71439_g) {


         if (Animations.shouldSuppressSwingWhileToolBlocking()) {
            int end = this.func_82166_i();
            // A non-positive animation end leaves the swing untouched.
            if (end > 0) {
               this.field_110158_av = end;
               this.field_82175_bq = false;
            }
         }

      }
   }
}
