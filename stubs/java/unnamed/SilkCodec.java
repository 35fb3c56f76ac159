// Stand-in for the voice SDK's SILK codec (a native library no registry serves). It decodes no SILK:
// a stand-in SILK file is its 7-byte header followed by 16 kHz 16-bit mono PCM, handed out as it is.
package unnamed;

public final class SilkCodec {
    private static final int HEADER = 7;
    private static byte[] data;
    private static int offset;

    private SilkCodec() {
    }

    public static int getEncSampleRate(byte[] head) {
        return 16000;
    }

    public static synchronized long init(int sampleRate, byte[] bytes, int length) {
        data = bytes;
        offset = Math.min(HEADER, length);
        return 0;
    }

    public static synchronized int uninit() {
        data = null;
        offset = 0;
        return 0;
    }

    /** Fills out with up to samples 16-bit samples; answers the samples given, 0 at the end, -1 when not initialised. */
    public static synchronized int decode(byte[] out, short samples) {
        if (data == null) {
            return -1;
        }
        int n = Math.min(Math.min(samples * 2, out.length), data.length - offset);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(data, offset, out, 0, n);
        offset += n;
        return n / 2;
    }
}
