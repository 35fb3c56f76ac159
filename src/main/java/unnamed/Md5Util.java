package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public final class Md5Util {
    private Md5Util() {
    }

    /** The MD5 of the bytes as 32 lower-case hex digits; empty for null. */
    public static String md5Hex(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            return HexUtil.toHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
