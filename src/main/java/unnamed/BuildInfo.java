package unnamed;

/** The build's tag as the mail reports send it: release or debug. */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static String getBuildTag() {
        return AppBuildInfo.isProductionBuild() ? "release" : "debug";
    }
}
