// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.config.MediaConfig (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.config;

/** The size of the video the effects render. */
public final class MediaConfig {
    public static int VIDEO_OUTPUT_WIDTH = 720;
    public static int VIDEO_OUTPUT_HEIGHT = 1280;

    private MediaConfig() {
    }
}
