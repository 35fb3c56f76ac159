// Stands in for the camera-effects SDK's com.tencent.aekit.openrender.util.GlUtil (the maker's SDK, not taken from a registry).
package com.tencent.aekit.openrender.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class GlUtil {
    /** No triangles: nothing is drawn. */
    public static final float[] EMPTY_POSITIONS_TRIANGLES = new float[12];

    private GlUtil() {
    }

    /** Uploads the bitmap into the texture (needs a current GL context). */
    public static void loadTexture(int texture, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }
}
