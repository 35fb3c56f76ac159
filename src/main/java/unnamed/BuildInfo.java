package unnamed;

/** The build's tag as the mail reports send it: release or debug. */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static String getBuildTag() {
        return AppBuildInfo.isProductionBuild() ? "release" : "debug";
    }

    /** The channel the app was installed from (system property "wework.channel"; "0" the app's own). */
    public static String getChannel() {
        return System.getProperty("wework.channel", "0");
    }
}
