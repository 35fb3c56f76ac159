package unnamed;

/** Android version checks (as VersionUtils). */
public final class VersionUtil {
    private VersionUtil() {
    }

    public static boolean isAtLeastGingerbread() {
        return VersionUtils.hasGingerbread();
    }
}
