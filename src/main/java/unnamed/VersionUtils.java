/*
 * Answers whether the running device's API level reaches a given Android release, each check
 * comparing Build.VERSION.SDK_INT with that release's version code.
 */
package unnamed;

import android.os.Build;

/** Android version checks. */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
