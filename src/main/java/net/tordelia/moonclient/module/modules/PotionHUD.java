/*
 * Draws one text line per potion effect of mc.field_71439_g in a HUD overlay. Each line is a
 * capitalized effect name, a Roman or numeric level and the duration from Potion.func_76389_a.
 * onRender2D calls render with the posX, posY and scale settings, and the HudRenderable getters
 * and setters read and write those same properties, so moving or resizing the box through that
 * interface changes where render draws. getPotionColor picks each line's color and can use two
 * per-effect colors when specialEffectColors is on.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;

public class PotionHUD extends Module implements HudRenderable {
	public final DescProperty desc = new DescProperty(
			"desc", "&7Shows current potion effects on your HUD!");
	private static final Minecraft mc = Minecraft.func_71410_x();

    public final FloatProperty scale = new FloatProperty("scale", 0.610f, 0.5f, 3.0f);
    public final IntProperty posX = new IntProperty("x", 5, 0, 500);
    public final IntProperty posY = new IntProperty("y", 190, 0, 500);
    /**
     * Passed as the third GlStateManager argument in render; unlike posX and posY it has no
     * HudRenderable getter or setter.
     */
    public final IntProperty posZ = new IntProperty("z", 0, -100, 100);

    /**
     * Holds an ARGB int, and the default 0xFFFFFFFF has full alpha. It is the fallback color for
     * every line and the value shown in getSuffix.
     */
    public final PickerOnlyColorPropertyALPHA textColor =
            new PickerOnlyColorPropertyALPHA("text-color", 0xFFFFFFFF);

    public final BooleanProperty specialEffectColors =
            new BooleanProperty("special-effect-colors", false);

    public final PickerOnlyColorPropertyALPHA blindnessColor =
            new PickerOnlyColorPropertyALPHA("blindness-color", 0xFF7A5CFF);

    public final PickerOnlyColorPropertyALPHA miningFatigueColor =
            new PickerOnlyColorPropertyALPHA("mining-fatigue-color", 0xFF4FA3FF);
    public final ButtonProperty textColorButton = new ButtonProperty("text-color-picker", this::openTextColorPickerALPHA);
    public final ButtonProperty blindnessColorButton =
            new ButtonProperty("blindness-color-picker", this::openBlindnessColorPickerALPHA);

    public final ButtonProperty miningFatigueColorButton =
            new ButtonProperty("mining-fatigue-color-picker", this::openMiningFatigueColorPickerALPHA);
 // includes alpha
    public void openTextColorPickerALPHA() {
        ColorPickerALPHA.open(textColor);
    }

    public void openBlindnessColorPickerALPHA() {
        ColorPickerALPHA.open(blindnessColor);
    }

    public void openMiningFatigueColorPickerALPHA() {
        ColorPickerALPHA.open(miningFatigueColor);
    }

    
    public PotionHUD() {
		super("PotionHUD", true);

	}

	
    public int getTextARGB() {
        return textColor.getValue();
    }

    @Override
    public String[] getSuffix() {
        // Formats the text color as eight uppercase hex digits, alpha first, so the default
        // 0xFFFFFFFF gives "C:FFFFFFFF".
        return new String[] { String.format("C:%08X", textColor.getValue()) };
    }

	@EventTarget
	public void onRender2D(Render2DEvent event) {
			// render reads mc.field_71439_g without a check, so both guards must stay ahead of the
			// call.
			if (!this.isEnabled())
				return;
			if (mc.field_71439_g == null || mc.field_71441_e == null)
				return;
			// Call central renderer with the configured scale

        render(null, posX.getValue(), posY.getValue(), scale.getValue());
	}

    public void render(GuiScreen screen, int x, int y, float scale) {
         GlStateManager.func_179094_E();
         // Lines are drawn at local offsets from 0, so x, y and posZ here and the scale on the
         // next line place and size the whole block.
         GlStateManager.func_179109_b(x, y, posZ.getValue());
         GlStateManager.func_179152_a(scale, scale, 1.0F);

         // Each effect adds 10 after it is drawn, so three effects land at 0, 10 and 20, matching
         // the 30 that getHeight returns.
         int yOffset = 0;

         for (PotionEffect effect : mc.field_71439_g.func_70651_bq()) {
             // Indexes the static potion array with the effect's id. A slot with no Potion is
             // skipped and takes no line.
             Potion potion = Potion.field_76425_a[effect.func_76456_a()];
            

             if (potion == null) continue;

             String name = potion.func_76393_a();

             // Strips the 7-character "potion." prefix, so a name such as "potion.moveSpeed"
             // becomes "moveSpeed" and then "MoveSpeed" after capitalize.
             if (name.startsWith("potion.")) {
                 name = name.substring(7);
             }

             name = capitalize(name);

             // Nivel de poción
             int amplifier = effect.func_76458_c();

             String level = "";
             if (amplifier == 0) level = " I";
             else if (amplifier == 1) level = " II";
             else if (amplifier == 2) level = " III";
             else if (amplifier == 3) level = " IV";
             else level = " " + (amplifier + 1);

             // Duración
             String duration = net.minecraft.potion.Potion.
                 func_76389_a(effect);

             // Texto final
             String text = name + level + " " + duration;

             int color = getPotionColor(potion); // opcional: colores por tipo
             mc.field_71466_p.func_175063_a(text, 0, yOffset, color);
             yOffset += 10; // separación entre líneas
         }

         GlStateManager.func_179121_F();
     }
     
     private int getPotionColor(Potion potion) {
         // Compares identity against two static Potion instances. If the switch is off, or for any
         // other potion, the text color is returned.
         if (specialEffectColors.getValue()) {
             if (potion == Potion.field_76440_q) {
                 return blindnessColor.getValue();
             }
             if (potion == Potion.field_76419_f) {
                 return miningFatigueColor.getValue();
             }
         }
         return textColor.getValue();
     }
     
     @Override
     public void renderPreview() {
    	 // Draws three fixed sample lines with the same 10-pixel spacing as render. It picks
    	 // colors the same way getPotionColor does, so the preview reflects current settings
    	 // without needing mc.field_71439_g.
    	 int normal = textColor.getValue();
    	 
    	 int blind = specialEffectColors.getValue()
    	         ? blindnessColor.getValue()
    	         : normal;

    	 int fatigue = specialEffectColors.getValue()
    	         ? miningFatigueColor.getValue()
    	         : normal;
		
        mc.field_71466_p.func_175063_a("Speed II 1:23", 0, 0, normal);
        mc.field_71466_p.func_175063_a("Blindness I 0:12", 0, 10,blind);
        mc.field_71466_p.func_175063_a("Mining Fatigue I 0:45", 0, 20, fatigue);
     }



 	/**
 	 * These are fixed values, not measured from drawn text, and the height is three 10-pixel
 	 * lines, the same count renderPreview draws.
 	 */
 	public int getDefaultWidth() {
 		return 120;
 	}

 	public int getDefaultHeight() {
 		return 10 * 3;
 	}
     
     @Override public int getX() { return posX.getValue(); }
     @Override public int getY() { return posY.getValue(); }
     @Override public float getScale() { return scale.getValue(); }

     @Override public void setX(int x) { posX.setValue(x); }
     @Override public void setY(int y) { posY.setValue(y); }
     @Override public void setScale(float scale) { this.scale.setValue(scale); }

     @Override
     public int getWidth() { return 120; }

     @Override
     public int getHeight() { return 10 * 3; }
     /**
      * An empty string is returned unchanged, because substring(0, 1) would throw on it. Otherwise
      * only the first character is uppercased.
      */
     private static String capitalize(String s) {
         if (s.length() == 0) return s;
         
          return s.substring(0, 1).toUpperCase() + s.substring(1);
      }
}
