package unnamed;

/** Spreads cache files over sub folders named by the hash of their key. */
public final class PathHashUtil {
    private PathHashUtil() {
    }

    /** levels folder names of two hex digits each, from the key's MD5 (e.g. "3f" for one level, "3f/a0" for two). */
    public static String hashSubDir(String key, int levels) {
        String hash = FileHasher.hash(key);
        StringBuilder dir = new StringBuilder();
        for (int i = 0; i < levels && 2 * i + 2 <= hash.length(); i++) {
            if (i > 0) {
                dir.append('/');
            }
            dir.append(hash, 2 * i, 2 * i + 2);
        }
        return dir.toString();
    }
}
