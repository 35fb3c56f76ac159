package unnamed;

/**
 * The build's environment as the code asks for it: a debug or a release build, and build-wide switches. Each fact
 * reads the build's setting (a system property), like ServiceConfigFlags.
 */
public final class AppEnv {
    /** A debug build (setting "wework.debugBuild"). */
    public static boolean isDebug = ServiceConfigFlags.isDebugBuild();

    private AppEnv() {
    }

    /** A release build: any build that is not a debug build. */
    public static boolean isRelease() {
        return !isDebug;
    }

    /** Screens inflate their heavy layouts off the main thread (setting "wework.xmlAsyncLoad"). */
    public static boolean isUseXmlAsyncLoad() {
        return Boolean.getBoolean("wework.xmlAsyncLoad");
    }

    public static final boolean DEBUG = isDebug;

    /** A build that users get (a release that is not a beta). */
    public static boolean isProductionBuild() {
        return BuildEnv.isProductionBuild();
    }

    /** A published (non-debug) build. */
    public static final boolean isPublish = BuildFlags.isPublish;

    /** A coverage-test build (setting "wework.covtest"). */
    public static boolean covtest = Boolean.getBoolean("wework.covtest");

    public static boolean isDebugBuild() {
        return isDebug;
    }

    /** A release build (not a debug one). */
    public static boolean isReleaseVersion() {
        return !isDebug;
    }
}
