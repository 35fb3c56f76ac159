package com.tencent.wework.trtc;

/** The remote streams a viewer's room plays. */
public final class TrtcStreams {
    private TrtcStreams() {
    }

    /** One remote stream: its user's id in the room and its kind (TRTC_VIDEO_STREAM_TYPE_BIG, _SMALL or _SUB). */
    public static class StreamInfo {
        public final String userId;
        public final int streamType;
        /** Whether the stream's video is drawn now. */
        public boolean videoShown = true;

        public StreamInfo(String userId, int streamType) {
            this.userId = userId;
            this.streamType = streamType;
        }
    }
}
