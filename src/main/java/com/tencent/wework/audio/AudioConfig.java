package com.tencent.wework.audio;

/** Settings of the voice recorder. */
public class AudioConfig {
    /** What a recording writes: raw 16-bit PCM samples, or AAC audio in an MPEG-4 file. */
    public enum RECMODE {
        PCM, M4A
    }

    /** The kind of a voice file, as its header tells. */
    public enum VoiceCommonDef {
        TYPE_FILE_UNKNOW, TYPE_FILE_SPX, TYPE_FILE_SILK, TYPE_FILE_AMR
    }
}
