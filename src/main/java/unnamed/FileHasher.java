package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes for file names and keys: the MD5 of the bytes in lower-case hex. */
public final class FileHasher {
    private FileHasher() {
    }

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The hash of the text's UTF-8 bytes. */
    public static String hash(String text) {
        return hash(text == null ? null : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The hash of the file's bytes; "" when it can't be read. */
    public static String hashFile(java.io.File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : md.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.io.IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The MD5 of the bytes in lower-case hex (as hash). */
    public static String md5(byte[] data) {
        return hash(data);
    }

    /** The hash that names a file kept for a text key (an address ...). */
    public static String computeHash(String text) {
        return hash(text);
    }

    /** The MD5 of the bytes in lower-case hex (an app's signature as the open API names it). */
    public static String md5Hex(byte[] data) {
        return hash(data);
    }

    /** The file's MD5 in lower-case hex (as hashFile). */
    public static String md5(java.io.File file) {
        return hashFile(file);
    }
}
