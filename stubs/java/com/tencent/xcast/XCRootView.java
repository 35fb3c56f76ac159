// Stand-in for the meeting media SDK's video root view: only its kinds of scaling. Draws no video.
package com.tencent.xcast;

public final class XCRootView {
    private XCRootView() {
    }

    /** How a video fills its view. */
    public enum ScaleType {
        XC_SCALE_TYPE_AUTO,
        XC_SCALE_TYPE_CENTER_CROP,
        XC_SCALE_TYPE_CENTER_INSIDE
    }
}
