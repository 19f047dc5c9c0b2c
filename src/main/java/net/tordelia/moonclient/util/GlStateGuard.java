/*
 * Brackets a block of drawing for try-with-resources: the constructor pushes GL state and switches
 * on blending, depth writes and the other settings it calls, and close reverses them, ending with
 * the call that pairs with the constructor's first.
 */
package net.tordelia.moonclient.util;

import net.minecraft.client.renderer.GlStateManager;

public class GlStateGuard implements AutoCloseable {
    /**
     * These flags are set true in the constructor and never changed, so close always runs both
     * disabling calls and leaves depth writes on.
     */
    private boolean blendEnabled = false;
    private boolean alphaEnabled = false;
    private boolean depthMaskEnabled = true;

    public GlStateGuard() {
        GlStateManager.func_179094_E();
        GlStateManager.func_179117_G();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        GlStateManager.func_179132_a(true);
        blendEnabled = true;
        alphaEnabled = true;
        depthMaskEnabled = true;
    }

    @Override
    public void close() {
        if (blendEnabled) GlStateManager.func_179084_k();
        if (alphaEnabled) GlStateManager.func_179118_c();
        GlStateManager.func_179132_a(depthMaskEnabled);
        GlStateManager.func_179117_G();
        GlStateManager.func_179121_F();
    }
}
