package unnamed;

/** Pages the app ships itself (its assets) may use the private bridge's APIs; no other page may. */
public final class PrivatePermissionChecker {
    private PrivatePermissionChecker() {
    }

    public static boolean hasPermission(String url) {
        return url != null && url.startsWith("file:///android_asset/");
    }
}
