// Stand-in for the WeChat call SDK's GL renderer flags (the renderer is not here).
package com.tencent.mm.plugin.voip.video;

public final class OpenGLJava2C {
    public static final int FLAG_GLES20_YV12 = 32;
    public static final int FLAG_GLES20_COLOR_NV12 = 64;
    public static final int FLAG_ROTATE_90_CW = 4;

    private OpenGLJava2C() {
    }
}
