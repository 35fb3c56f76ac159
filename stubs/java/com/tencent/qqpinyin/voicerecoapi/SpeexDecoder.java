// Stand-in for the speech SDK's speex decoder (com.tencent.qqpinyin.voicerecoapi), which no registry
// serves. The counterpart of the stand-in encoder (a): its chunks are 16-bit PCM, handed back as they are.
package com.tencent.qqpinyin.voicerecoapi;

public class SpeexDecoder {
    public static final int MAX_DECODE_LENGTH = 3200;
    private boolean open;

    public int init() {
        open = true;
        return 0;
    }

    public int uninit() {
        open = false;
        return 0;
    }

    public byte[] decode(byte[] data, int offset, int length) {
        if (!open) {
            throw new IllegalStateException("decoder not open");
        }
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }
}
