/*
 * Builds and resizes Minecraft Framebuffers that carry one packed 24-bit depth and 8-bit stencil
 * renderbuffer and pass GL_LINEAR to func_147607_a. Both create and resize run ensureDepthStencil
 * after the framebuffer exists. resize returns early when field_147621_c and field_147618_d
 * already match the requested size.
 */
package net.tordelia.moonclient.misc.LiquidGlassSupport;

import net.minecraft.client.shader.Framebuffer;

import org.lwjgl.opengl.EXTFramebufferObject;

import static org.lwjgl.opengl.EXTFramebufferObject.GL_DEPTH_ATTACHMENT_EXT;
import static org.lwjgl.opengl.EXTFramebufferObject.GL_FRAMEBUFFER_EXT;
import static org.lwjgl.opengl.EXTFramebufferObject.GL_RENDERBUFFER_EXT;
import static org.lwjgl.opengl.EXTFramebufferObject.GL_STENCIL_ATTACHMENT_EXT;
import static org.lwjgl.opengl.EXTPackedDepthStencil.GL_DEPTH24_STENCIL8_EXT;
import static org.lwjgl.opengl.GL11.GL_LINEAR;

public final class LiquidGlassFramebuffer {
    private LiquidGlassFramebuffer() {}

    public static Framebuffer create(int w, int h) {
        Framebuffer fb = new Framebuffer(w, h, false);
        ensureDepthStencil(fb);
        fb.func_147607_a(GL_LINEAR);
        return fb;
    }

    public static void resize(Framebuffer fb, int w, int h) {
        if (fb.field_147621_c == w && fb.field_147618_d == h) return;
        // The renderbuffer is rebuilt after func_147613_a, so its storage is sized from the fields
        // as they stand after the resize.
        fb.func_147613_a(w, h);
        ensureDepthStencil(fb);
        fb.func_147607_a(GL_LINEAR);
        fb.func_147609_e();
    }

    public static void ensureDepthStencil(Framebuffer fb) {
        if (fb == null) return;

        // Any failure while deleting the old renderbuffer is swallowed so that a fresh one is
        // still generated; the handle becomes -1 only if the delete returns.
        try {
            if (fb.field_147624_h > -1) {
                EXTFramebufferObject.glDeleteRenderbuffersEXT(fb.field_147624_h);
                fb.field_147624_h = -1;
            }
        } catch (Throwable ignored) {
        }

        fb.field_147624_h = EXTFramebufferObject.glGenRenderbuffersEXT();
        EXTFramebufferObject.glBindRenderbufferEXT(GL_RENDERBUFFER_EXT, fb.field_147624_h);
        EXTFramebufferObject.glRenderbufferStorageEXT(GL_RENDERBUFFER_EXT, GL_DEPTH24_STENCIL8_EXT, fb.field_147622_a, fb.field_147620_b);

        EXTFramebufferObject.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, fb.field_147616_f);
        // One packed renderbuffer is attached to framebuffer field_147616_f as both its depth and
        // its stencil attachment.
        EXTFramebufferObject.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_DEPTH_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, fb.field_147624_h);
        EXTFramebufferObject.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_STENCIL_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, fb.field_147624_h);

        // Both bindings end at 0, so a caller that had another framebuffer bound must bind it
        // again.
        EXTFramebufferObject.glBindRenderbufferEXT(GL_RENDERBUFFER_EXT, 0);
        EXTFramebufferObject.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, 0);
    }
}
