package com.tencent.trtc;

/**
 * Stand-in for the real-time audio/video engine's definitions (the engine is a host that can't be had): the stream
 * types and the plain value classes that the app's live room passes around. No media.
 */
public class TRTCCloudDef {
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_SMALL = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_SUB = 2;
    public static final int TRTCVideoStreamTypeSub = TRTC_VIDEO_STREAM_TYPE_SUB;

    /** A user's network quality (0 unknown … 6 down). */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    /** A user's voice volume (0 … 100). */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    /** The video encoder's settings. */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public int minVideoBitrate;
        public boolean enableAdjustRes;
    }
}
