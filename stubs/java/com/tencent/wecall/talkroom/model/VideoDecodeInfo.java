// Stand-in for the call engine's decoded-frame description.
package com.tencent.wecall.talkroom.model;

public final class VideoDecodeInfo {
    private VideoDecodeInfo() {
    }

    /** A member's frame: whose it is, how to turn it and how the renderer draws it. */
    public static class Frame extends TalkRoomVideo.VideoFrame {
        public int memberId;
        public int rotation;
        public int renderFlags;
    }
}
