package com.tencent.wework.trtc;

/** The viewer's room: the stream it shows now. */
public final class TrtcRoom {
    private TrtcRoom() {
    }

    /** The stream the room shows now (the same stream as the room's streams hold). */
    public static class StreamInfo extends TrtcStreams.StreamInfo {
        public StreamInfo(String userId, int streamType) {
            super(userId, streamType);
        }
    }
}
