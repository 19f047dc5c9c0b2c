/*
 * Holds particle settings and exposes them through getters. The hide checks return true only while
 * the module is enabled, with walk-fall hiding also depending on the mode and the caller's isSelf
 * flag. The sharpness getters return scaled or raw values without checking enablement. The
 * constructor publishes the instance in a static field.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class Particles extends Module{

    public final DescProperty desc = new DescProperty("desc", "&7Allows you to customize particles with ease!");

    /**
     * Set by the constructor, so it holds the most recently created instance and is null before
     * any exists.
     */
    public static Particles INSTANCE;

    public final BooleanProperty alwaysSharpness = new BooleanProperty("always-sharpness", Boolean.valueOf(true));

    public final BooleanProperty noSelf = new BooleanProperty("no-self", Boolean.valueOf(true));

    public final IntProperty sharpnessCount = new IntProperty("sharpness-count", Integer.valueOf(6), Integer.valueOf(0), Integer.valueOf(100));

    public final IntProperty spread = new IntProperty("Spread", Integer.valueOf(20), Integer.valueOf(0), Integer.valueOf(100));

    public final BooleanProperty hideBreaking = new BooleanProperty("hide-breaking", Boolean.valueOf(true));

    public final BooleanProperty hideWalkFall = new BooleanProperty("hide-walk-fall", Boolean.valueOf(true));

    /**
     * Index 1 is "UNIVERSAL", the default; isWalkFallUniversal tests for that index.
     */
    public final ModeProperty walkFallMode = new ModeProperty("walk-fall-mode", Integer.valueOf(1), new String[]{"SELF", "UNIVERSAL"});

    public final BooleanProperty hideEffects = new BooleanProperty("hide-effects", Boolean.valueOf(false));

    public final BooleanProperty hideSplashPotions = new BooleanProperty("hide-splash-potions", Boolean.valueOf(false));

    public Particles() {
        super("Particles", false);
        INSTANCE = this;
    }

    public boolean isWalkFallUniversal() {
        Integer v = this.walkFallMode.getValue();
        return v != null && v.intValue() == 1;
    }

    public boolean shouldHideEffects() {
        return this.isEnabled() && this.hideEffects.getValue().booleanValue();
    }

    public boolean shouldHideSplashPotions() {
        return this.isEnabled() && this.hideSplashPotions.getValue().booleanValue();
    }

    public boolean shouldHideBreaking() {
        return this.isEnabled() && this.hideBreaking.getValue().booleanValue();
    }

    /**
     * With the module or hide-walk-fall off the result is false; in UNIVERSAL mode it is always
     * true; in SELF mode it equals isSelf.
     */
    public boolean shouldHideWalkFall(boolean isSelf) {
        if (this.isEnabled() && this.hideWalkFall.getValue().booleanValue()) {
            if (this.isWalkFallUniversal()) {
                return true;
            }
            return isSelf;
        } else {
            return false;
        }
    }

    /**
     * Three particles per point of sharpness-count: the default 6 gives 18 and the maximum 100
     * gives 300; not gated by isEnabled or always-sharpness.
     */
    public int getSharpnessParticleAmount() {
        return this.sharpnessCount.getValue().intValue() * 3;
    }

    /**
     * Raw value from 0 to 100, also not gated by isEnabled.
     */
    public int getSharpnessSpread() {
        return this.spread.getValue().intValue();
    }
}
