// Stand-in for the speech SDK's speex encoder (com.tencent.qqpinyin.voicerecoapi), which no registry serves.
// e() opens the encoder (0 = ready), d() encodes a PCM chunk, f() closes it. Without the codec the
// chunk is handed on as it is (16-bit PCM).
package com.tencent.qqpinyin.voicerecoapi;

public class a {
    private boolean open;

    public int e() {
        open = true;
        return 0;
    }

    public byte[] d(byte[] pcm, int offset, int length) {
        if (!open) {
            throw new IllegalStateException("encoder not open");
        }
        byte[] out = new byte[length];
        System.arraycopy(pcm, offset, out, 0, length);
        return out;
    }

    public void f() {
        open = false;
    }
}
