package unnamed;

/** The checks every return to the app runs: the device's time zone against the setting, a pending verification. */
public final class ForegroundChecks {
    private ForegroundChecks() {
    }

    public static void run() {
        GlobalEventHelper.checkTimeZone2();
        GlobalEventHelper.checkVerifyPage();
    }
}
