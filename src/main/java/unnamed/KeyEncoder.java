package unnamed;

import android.util.Base64;

/** A key's bytes as the text the file transfer takes (Base64 with the given android.util.Base64 flags). */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    /** Empty for a null or empty key. */
    public static String encode(byte[] key, int flags) {
        if (key == null || key.length == 0) {
            return "";
        }
        return Base64.encodeToString(key, flags);
    }
}
