package unnamed;

/** The signed-in account's name as the app keeps it; init reads it from the stored preferences. */
public final class AccountUtil {
    private static volatile String account = "";

    private AccountUtil() {
    }

    public static void init() {
        account = Pref.getAccount();
    }

    /** The language the app shows (the device's). */
    public static java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    public static java.util.Locale getDefaultLocale() {
        return java.util.Locale.CHINA;
    }

    /** The corp of the signed-in account; 0 when none. */
    public static long getCurrentCorpId() {
        return stubs.engine.EngineStore.get().accountCorpId();
    }
}
