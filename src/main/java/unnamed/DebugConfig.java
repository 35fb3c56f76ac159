package unnamed;

/** Debug switches of the build. */
public final class DebugConfig {

    private DebugConfig() {
    }

    /** A debug (not published) build. */
    public static boolean isDebugBuild() {
        return !AppConfig.isPublish;
    }
}
