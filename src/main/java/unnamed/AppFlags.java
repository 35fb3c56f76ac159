package unnamed;

/** Build-wide switches. */
public final class AppFlags {
    private AppFlags() {
    }

    /** A debug build: test conveniences are on. */
    public static boolean debug = DebugConfig.isDebugBuild();
}
