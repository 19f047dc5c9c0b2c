/*
 * Compiles a vertex and a fragment GLSL source and links them into one program, which can then be
 * bound and given int, float and vec2 uniforms. Any compile or link failure throws
 * IllegalStateException carrying the GL info log, after the shader and program objects made so far
 * are deleted. A GL context must be current on the calling thread.
 */
package net.tordelia.moonclient.misc.LiquidGlassSupport;

import net.minecraft.client.renderer.OpenGlHelper;

import static org.lwjgl.opengl.GL20.*;

public final class LiquidGlassShader {
    private final int programId;

    public LiquidGlassShader(String vertexSrc, String fragmentSrc) {
        int vs = compile(GL_VERTEX_SHADER, vertexSrc);
        int fs;
        try {
            fs = compile(GL_FRAGMENT_SHADER, fragmentSrc);
        } catch (IllegalStateException e) {
            glDeleteShader(vs);
            throw e;
        }

        this.programId = glCreateProgram();
        glAttachShader(this.programId, vs);
        glAttachShader(this.programId, fs);
        glLinkProgram(this.programId);

        int linked = glGetProgrami(this.programId, GL_LINK_STATUS);
        if (linked == 0) {
            String log = glGetProgramInfoLog(this.programId, 32768);
            glDeleteProgram(this.programId);
            glDeleteShader(vs);
            glDeleteShader(fs);
            throw new IllegalStateException("LiquidGlassShader link failed: " + log);
        }

        // After a successful link, the program no longer needs the shader objects, so they are
        // detached and deleted and only programId is kept.
        glDetachShader(this.programId, vs);
        glDetachShader(this.programId, fs);
        glDeleteShader(vs);
        glDeleteShader(fs);
    }

    public void bind() {
        OpenGlHelper.func_153161_d(this.programId);
    }

    public void unbind() {
        OpenGlHelper.func_153161_d(0);
    }

    public int id() {
        return this.programId;
    }

    /**
     * Each setter looks up the location on every call, and a name the program lacks or has
     * optimised out gives -1, so the call does nothing. glUniform writes to the program currently
     * in use, so bind must come first.
     */
    public void set1i(String name, int v) {
        int loc = glGetUniformLocation(this.programId, name);
        if (loc >= 0) glUniform1i(loc, v);
    }

    public void set1f(String name, float v) {
        int loc = glGetUniformLocation(this.programId, name);
        if (loc >= 0) glUniform1f(loc, v);
    }

    public void set2f(String name, float x, float y) {
        int loc = glGetUniformLocation(this.programId, name);
        if (loc >= 0) glUniform2f(loc, x, y);
    }

    private static int compile(int type, String src) {
        int shader = glCreateShader(type);
        glShaderSource(shader, src);
        glCompileShader(shader);

        int ok = glGetShaderi(shader, GL_COMPILE_STATUS);
        if (ok == 0) {
            String log = glGetShaderInfoLog(shader, 32768);
            glDeleteShader(shader);
            throw new IllegalStateException("LiquidGlassShader compile failed: " + log);
        }

        return shader;
    }
}
