package unnamed;

/** What kind of build this is, as the mail module asks it. */
public final class AppBuildInfo {
    private AppBuildInfo() {
    }

    public static boolean isProductionBuild() {
        return AppEnv.isProductionBuild();
    }
}
