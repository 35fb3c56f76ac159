package unnamed;

/** The system the app runs on, as the mail module's requests name it. */
public final class SystemInfo {
    private SystemInfo() {
    }

    /** "Android" and its release, e.g. "Android 10". */
    public static String getOsName() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }
}
