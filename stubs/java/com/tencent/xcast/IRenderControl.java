// Stand-in for the meeting media SDK's render control: what a video view tells its owner. Draws no video.
package com.tencent.xcast;

public interface IRenderControl {
    /** A video view's events: the size of the pictures it gets. */
    interface VideoViewEvent {
        void onImageSizeChange(int width, int height);
    }
}
