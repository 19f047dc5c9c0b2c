/*
 * Computes a zoom factor from a held or toggled key, with an optional scroll-wheel adjustment, for
 * other code to read through isZooming and getTargetZoom. handleZoom runs on the PRE phase of both
 * update and tick events. Static hooks feed wheel input into the shared pendingWheel counter,
 * which handleZoom drains. myau$shouldLockHotbarScroll tells outside code whether hotbar scrolling
 * should be blocked while zooming.
 */
package net.tordelia.moonclient.module.modules;

import net.minecraft.client.Minecraft;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.events.UpdateEvent;
import net.tordelia.moonclient.event.types.EventType;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.KeyProperty;
import net.tordelia.moonclient.module.Module;

import org.lwjgl.input.Keyboard;

public class Zoom extends Module {
    public final DescProperty desc = new DescProperty("desc", "&7A somewhat silly zoom module!");

    private static final Minecraft mc = Minecraft.func_71410_x();

    public final KeyProperty zoomKey = new KeyProperty("zoom-key", Keyboard.KEY_C);
    public final BooleanProperty scrollZoom = new BooleanProperty("scroll-zoom", true);
    public final BooleanProperty toggle = new BooleanProperty("toggle", false);
    public final BooleanProperty lockHotbar = new BooleanProperty("lock-hotbar", true);
    public final FloatProperty zoomAmount = new FloatProperty("zoom-amount", 0.25f, 0.15f, 1.3f);
    public final FloatProperty scrollSpeed = new FloatProperty("scroll-speed", 10.0f, 1.0f, 100.0f);

    /**
     * targetZoom is where scroll edits land. currentZoom is the value handed out: it is copied
     * from targetZoom on each zooming pass and is 1.0 otherwise.
     */
    private float targetZoom = 0.25f;
    private float currentZoom = 1.0F;
    private boolean zooming;
    private boolean lastKeyState;
    private boolean active;
    private boolean zoomingLastFrame = false;

    public Zoom() {
        super("Zoom", true, false);
        this.targetZoom = this.zoomAmount.getValue();
    }

    @Override
    public void onEnabled() {
        this.targetZoom = this.zoomAmount.getValue();
    }

    @EventTarget
    public void onUpdate(UpdateEvent event) {
        if (event.getType() != EventType.PRE) return;
        handleZoom();
    }
    @EventTarget
    public void onTick(TickEvent event) {
        if (event.getType() != EventType.PRE) return;
        handleZoom();
    }

    private void handleZoom() {
        if (mc.field_71439_g == null) return;

        // The key counts only while field_71462_r is null.
        boolean pressed = Keyboard.isKeyDown(this.zoomKey.getValue()) && mc.field_71462_r == null;

        // In toggle mode only a rising edge flips active, so holding the key across several passes
        // flips it once.
        if (this.toggle.getValue()) {
            if (pressed && !this.lastKeyState) {
                this.active = !this.active;
            }
        } else {
            this.active = pressed;
        }

        this.lastKeyState = pressed;
        this.zooming = this.active;

        if (this.zooming) {
            // Entering a zoom resets the target to zoom-amount, so scroll changes from an earlier
            // zoom are dropped.
            if (!this.zoomingLastFrame) {
                this.targetZoom = this.zoomAmount.getValue();
                this.zoomingLastFrame = true;
            }

            if (this.scrollZoom.getValue()) {
                int wheel = consumeWheel();
                if (wheel != 0) {
                    // Wheel deltas are divided by 120 and applied in log space, so each step
                    // multiplies the zoom by a fixed ratio. One 120 step at scroll-speed 10 gives
                    // exp(-0.1) ≈ 0.905, taking 0.25 to about 0.226. Positive wheel values lower
                    // the factor.
                    float normalized = wheel / 120.0F;
                    float speed = this.scrollSpeed.getValue() / 100.0F;

                    float logZoom = (float) Math.log((double) this.targetZoom);
                    logZoom += normalized * (-speed);
                    this.targetZoom = (float) Math.exp((double) logZoom);

                    // The clamp is 0.01 to 1.3, and its lower bound is below zoom-amount's minimum
                    // of 0.15, so scrolling can go past the configured range.
                    if (this.targetZoom < 0.01F) this.targetZoom = 0.01F;
                    if (this.targetZoom > 1.3F) this.targetZoom = 1.3F;
                }
            }

            this.currentZoom = this.targetZoom;
        } else {
            // Clearing pendingWheel here discards any wheel input gathered while not zooming.
            pendingWheel = 0;
            zoomingLastFrame = false;
            this.targetZoom = 1.0F;
            this.currentZoom = 1.0F;
        }
    }

    @Override
    public void onDisabled() {
        this.zooming = false;
        this.active = false;
        this.lastKeyState = false;
        zoomingLastFrame = false;
        this.targetZoom = this.zoomAmount.getValue();
        this.currentZoom = 1.0F;
        pendingWheel = 0;
    }

    public boolean isZooming() {
        return this.zooming;
    }

    /**
     * Returns currentZoom, not targetZoom; the two are equal after each zooming pass.
     */
    public float getTargetZoom() {
        return this.currentZoom;
    }

    /**
     * This counter is static, so all instances share it; the static wheel hook writes it and
     * consumeWheel reads and clears it.
     */
    private static int pendingWheel = 0;

    private static int consumeWheel() {
        int w = pendingWheel;
        pendingWheel = 0;
        return w;
    }

    private static boolean myau$shouldConsumeWheelForZoom() {
        if (Moon.moduleManager == null) return false;

        Zoom zoom = (Zoom) Moon.moduleManager.modules.get(Zoom.class);
        if (zoom == null) return false;

        return zoom.isEnabled()
                && zoom.scrollZoom.getValue()
                && zoom.isZooming()
                && mc.field_71462_r == null;
    }

    /**
     * Ignores zero. A nonzero direction is added only while the Zoom module is enabled,
     * scroll-zoom is on, it is zooming and field_71462_r is null; otherwise it clears the pending
     * total.
     */
    public static void myau$onMouseWheel(int direction) {
        if (direction == 0) return;

        if (myau$shouldConsumeWheelForZoom()) {
            pendingWheel += direction;
        } else {
            pendingWheel = 0;
        }
    }

    /**
     * Returns false when the module manager or the Zoom module is absent.
     */
    public static boolean myau$shouldLockHotbarScroll() {
        if (Moon.moduleManager == null) return false;
        Zoom zoom = (Zoom) Moon.moduleManager.modules.get(Zoom.class);
        if (zoom == null) return false;
        return zoom.isEnabled() && zoom.lockHotbar.getValue() && zoom.isZooming();
    }
}
