package com.tencent.wework.audio;

/** Settings of the voice recorder. */
public class AudioConfig {
    /** What a recording writes: raw 16-bit PCM samples. */
    public enum RECMODE {
        PCM
    }
}
