package unnamed;

import android.util.Base64;

/**
 * Base64 text form of byte arrays; flags as android.util.Base64 (0 default, 2 no line wrap).
 */
public final class ByteCipher {

    private ByteCipher() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    /** A key sent as Base64 text, as its bytes. */
    public static byte[] deriveKey(String input, int flags) {
        return Base64.decode(input, flags);
    }
    /** Bytes as their Base64 text, flags as android.util.Base64. */
    public static byte[] transform(byte[] input, int flags) {
        return encode(input, flags);
    }
}
