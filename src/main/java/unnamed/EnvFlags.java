package unnamed;

/** Build switches the storage scan reads. */
public final class EnvFlags {
    private EnvFlags() {
    }

    /** Test switch 23: short retention (60 s) and longer waits in the storage scan. Setting "wework.toggle23". */
    public static boolean toggle23 = Boolean.getBoolean("wework.toggle23");

    public static boolean isDebugBuild() {
        return DebugConfig.isDebugBuild();
    }
}
