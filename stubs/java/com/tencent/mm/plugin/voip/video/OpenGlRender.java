// Stand-in for the WeChat call SDK's GL renderer: keeps the last frame's size and how many frames it was given.
// Draws nothing.
package com.tencent.mm.plugin.voip.video;

import opengl.OpenGlView;

public class OpenGlRender {
    public enum ScaleType {
        CENTER_CROP,
        CENTER_INSIDE
    }

    private final OpenGlView view;
    private final String id;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private int frameCount;
    private int lastWidth;
    private int lastHeight;

    public OpenGlRender(OpenGlView view, String id, boolean local) {
        this.view = view;
        this.id = id;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void drawFrame8(byte[] data, int width, int height, int stride, int flags) {
        frame(width, height);
    }

    public void drawFrame32(int[] data, int width, int height, int stride, int flags) {
        frame(width, height);
    }

    private void frame(int width, int height) {
        frameCount++;
        lastWidth = width;
        lastHeight = height;
    }

    /** A preprocessed frame: taken when it holds data. */
    public boolean videoPreprocessDone(byte[] data) {
        return data != null && data.length > 0;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getLastWidth() {
        return lastWidth;
    }

    public int getLastHeight() {
        return lastHeight;
    }
}
