package unnamed;

/** The signed-in account's name as the app keeps it; init reads it from the stored preferences. */
public final class AccountUtil {
    private static volatile String account = "";

    private AccountUtil() {
    }

    public static void init() {
        account = Pref.getAccount();
    }
}
