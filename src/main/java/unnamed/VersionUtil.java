package unnamed;

/** Android version checks (as VersionUtils). */
public final class VersionUtil {
    private VersionUtil() {
    }

    public static boolean isAtLeastGingerbread() {
        return VersionUtils.hasGingerbread();
    }

    /** Whether version a ("4.1.20") is newer than b, part by part as numbers; a missing part counts 0. */
    public static boolean isNewerVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parsePart(pa[i]) : 0;
            long vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va > vb;
            }
        }
        return false;
    }

    private static long parsePart(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
