package unnamed;

/** Package queries (installed apps). */
public final class PackageUtil {
    private PackageUtil() {
    }

    /** Whether the app of the package is installed (as AppInstallChecker). */
    public static boolean isInstalled(String packageName) {
        return AppInstallChecker.isInstalled(packageName);
    }
}
