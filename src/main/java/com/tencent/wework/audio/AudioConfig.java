package com.tencent.wework.audio;

/** Settings of the voice recorder. */
public class AudioConfig {
    /** What a recording writes: raw 16-bit PCM samples, or AAC audio in an MPEG-4 file. */
    public enum RECMODE {
        PCM, M4A
    }
}
