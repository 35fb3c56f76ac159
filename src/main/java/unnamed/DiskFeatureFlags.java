package unnamed;

/** Which disk features this build has. */
public final class DiskFeatureFlags {
    private DiskFeatureFlags() {
    }

    /** The list opens a share's root folder itself, not its first folder: the setting "wework.disk.enterShareRoot". */
    public static boolean enterShareRoot = Boolean.getBoolean("wework.disk.enterShareRoot");
}
