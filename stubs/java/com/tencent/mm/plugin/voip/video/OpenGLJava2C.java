// Stand-in for the WeChat call SDK's GL renderer flags (the renderer is not here).
package com.tencent.mm.plugin.voip.video;

public final class OpenGLJava2C {
    public static final int FLAG_GLES20_YV12 = 32;

    private OpenGLJava2C() {
    }
}
