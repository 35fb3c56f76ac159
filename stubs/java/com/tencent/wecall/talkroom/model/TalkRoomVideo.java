// Stand-in for the talk room engine's video types: a decoded frame as the engine hands it to a layout.
// No video is decoded here.
package com.tencent.wecall.talkroom.model;

public final class TalkRoomVideo {
    private TalkRoomVideo() {
    }

    /** One decoded video frame of a member's stream. */
    public static class VideoFrame extends TalkRoomModel.CacheInfo {
        public byte[] byteData;
        public int[] intData;
        public int width;
        public int height;
        public int stride;
        public int frameType;
        public int frameFlags;
    }

    /** A member's decoded frame as the room reports it: whose it is and its kind (flag 8: a shared screen). */
    public static class DecodeInfo extends VideoFrame {
        public long vid;
        public int flags;
    }
}
