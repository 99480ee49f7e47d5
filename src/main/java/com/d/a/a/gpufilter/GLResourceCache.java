/*
 * Creates the GL textures, framebuffers and shader programs used by the filter graph and keeps
 * track of them. Texture and framebuffer ids go into lists, so the release methods delete only ids
 * this cache created and ignore any others. Linked programs are stored per owning class, so each
 * filter class compiles and links its shaders once. Every method makes GLES20 calls and so must
 * run on the thread that holds the GL context.
 */
package com.d.a.a.gpufilter;

import android.opengl.GLES20;
import android.util.Log;

import com.lanvitec.render.util.GlUtils;
import com.lanvitec.render.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GLResourceCache {
    private static String TAG = "ImageFilterGLResource";
    /**
     * Ids from createTexture, removed again by releaseTexture.
     */
    private List textureIds;
    private List framebufferIds;
    /**
     * Maps an owner Class to a boxed program id; a failed link is stored as 0.
     */
    private Map programCache;

    public GLResourceCache() {
        super();
        this.textureIds = new ArrayList();
        this.framebufferIds = new ArrayList();
        this.programCache = new HashMap();
    }

    /**
     * Returns the shader id, or 0 if the shader object cannot be created or fails to compile. A
     * shader that fails to compile is deleted after its info log is written out.
     */
    private int compileShader(int type, String source) {
        int result = 0;
        int shader = GLES20.glCreateShader(type);
        GlUtils.checkGlError("compileShader");
        if(shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if(status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not compile shader " + type + ":");
                Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
            } else {
                result = shader;
            }
        }

        return result;
    }

    /**
     * Uses texture unit 0 and sets linear filtering with edge clamping, but allocates no storage;
     * createFramebuffer or an upload does that later. The texture is unbound at the end so later
     * texture calls do not change it.
     */
    int createTexture() {
        int[] ids = new int[1];
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        this.textureIds.add(Integer.valueOf(ids[0]));
        return ids[0];
    }

    /**
     * Uses texture unit 1, allocates empty RGBA storage of the given size and attaches the texture
     * as colour attachment 0. An incomplete framebuffer is only logged, and its id is still
     * returned and recorded. The new framebuffer stays bound on return; only the texture binding
     * is cleared.
     */
    int createFramebuffer(Size size, int texture) {
        int[] ids = new int[1];
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glGenFramebuffers(1, ids, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, (int)size.width, (int)size.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if(status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "Incomplete filter FBO: " + status);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        this.framebufferIds.add(Integer.valueOf(ids[0]));
        return ids[0];
    }

    /**
     * Has three kinds of result. A cached value is returned as is. -1 means a shader or the
     * program object could not be created; it is not cached, so the next call tries again. 0 means
     * linking failed; it is cached, so that class never tries again. The key is the class alone,
     * so sources passed on later calls for the same class are ignored.
     */
    int getProgram(Class owner, String vertexSource, String fragmentSource) {
        Object result;
        if(this.programCache.containsKey(owner)) {
            result = this.programCache.get(owner);
        } else {
            int vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            if(vertexShader == 0) {
                Log.d(TAG, "Could not load vertex shader");
                result = Integer.valueOf(-1);
            } else {
                int fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
                if(fragmentShader == 0) {
                    Log.d(TAG, "Could not load fragment shader");
                    GLES20.glDeleteShader(vertexShader);
                    result = Integer.valueOf(-1);
                } else {
                    int program = GLES20.glCreateProgram();
                    if(program != 0) {
                        GLES20.glAttachShader(program, vertexShader);
                        GLES20.glAttachShader(program, fragmentShader);
                        GLES20.glLinkProgram(program);
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        if(linkStatus[0] != GLES20.GL_TRUE) {
                            Log.e(TAG, "Could not link _program: ");
                            Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                            GLES20.glDeleteProgram(program);
                            program = 0;
                        }

                        Integer programValue = Integer.valueOf(program);
                        this.programCache.put(owner, programValue);
                        result = programValue;
                    } else {
                        Log.d(TAG, "Could not create program");
                        GLES20.glDeleteShader(vertexShader);
                        GLES20.glDeleteShader(fragmentShader);
                        result = Integer.valueOf(-1);
                    }
                }
            }
        }

        return ((Integer)result).intValue();
    }

    /**
     * The boxed value is used so that List.remove(Object) removes the id itself rather than the
     * element at that index. Ids the cache does not know are ignored.
     */
    void releaseTexture(int texture) {
        Integer textureValue = Integer.valueOf(texture);
        if(this.textureIds.contains(textureValue)) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            this.textureIds.remove(textureValue);
        }

    }

    /**
     * Same rule as releaseTexture: the boxed value makes the removal by value, and unknown ids are
     * ignored.
     */
    void releaseFramebuffer(int framebuffer) {
        Integer framebufferValue = Integer.valueOf(framebuffer);
        if(this.framebufferIds.contains(framebufferValue)) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            this.framebufferIds.remove(framebufferValue);
        }

    }
}
