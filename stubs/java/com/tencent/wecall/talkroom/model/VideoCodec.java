// Stand-in for the call engine's video codec types (no video is decoded here).
package com.tencent.wecall.talkroom.model;

public final class VideoCodec {
    private VideoCodec() {
    }

    /** A frame the engine decoded into its buffer. */
    public static class DecodedFrame {
        public int width;
        public int height;
        public int length;
        public byte[] data;
        public int format;
        public int result;
    }
}
