package unnamed;

/** Null-safe text comparisons (two nulls are equal). */
public final class StringCompare {

    private StringCompare() {
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
