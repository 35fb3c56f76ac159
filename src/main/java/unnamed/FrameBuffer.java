/*
 * Holds one GL framebuffer whose colour attachment is an RGBA texture of the given size. create
 * allocates both on the current GL context and then restores the default bindings. destroy deletes
 * both and zeroes their ids. The texture id lets a later pass sample what was drawn into the
 * framebuffer.
 */
package unnamed;

import android.opengl.GLES20;

/** An offscreen GL framebuffer of a size, drawing into a texture that the next filter reads. */
public class FrameBuffer {
    public final int width;
    public final int height;
    /**
     * One-element arrays, because the GLES20 gen and delete calls pass ids through an array with
     * an offset; 0 is GL's name for no object.
     */
    private final int[] frameBufferId = {0};
    private final int[] textureId = {0};

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void create() {
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        // Passing null allocates width by height storage without uploading pixels, so the content
        // is undefined until something is drawn into it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp-to-edge keeps sampling inside the texture, which GLES 2.0 also requires for
        // non-power-of-two sizes.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBufferId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId[0], 0);
        // Unbinding both leaves later drawing aimed at the default framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void destroy() {
        GLES20.glDeleteTextures(1, textureId, 0);
        GLES20.glDeleteFramebuffers(1, frameBufferId, 0);
        // After destroy, both getters return 0 rather than a deleted id.
        textureId[0] = 0;
        frameBufferId[0] = 0;
    }

    public int getFrameBufferId() {
        return frameBufferId[0];
    }

    public int getTextureId() {
        return textureId[0];
    }
}
