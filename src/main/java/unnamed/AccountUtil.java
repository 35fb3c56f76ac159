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

    /** The signed-in user's vid; 0 when nobody is signed in. */
    public static long getCurrentUserId() {
        return AccountManager2.getVid();
    }

    /** The language the app was set to (its stored choice), else the device's. */
    public static java.util.Locale getAppLocale() {
        String language = stubs.engine.EngineStore.get().getSetting("app.language", "");
        return language.isEmpty() ? getLocale() : getLocale(language);
    }

    /** The app's language as its pages take it: "zh", "zh_HK" (traditional: Hong Kong, Taiwan, Macau), else the language's code ("en" …). */
    public static String getLanguage() {
        java.util.Locale locale = getAppLocale();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "HK".equals(country) || "TW".equals(country) || "MO".equals(country) ? "zh_HK" : "zh";
        }
        return language;
    }

    /** "zh_CN", "en" …; an empty tag gives the device's language. */
    public static java.util.Locale getLocale(String language) {
        if (language == null || language.isEmpty()) {
            return getLocale();
        }
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new java.util.Locale(parts[0], parts[1]) : new java.util.Locale(parts[0]);
    }

    /** The corp of the signed-in account; 0 when none. */
    public static long getCurrentCorpId() {
        return stubs.engine.EngineStore.get().accountCorpId();
    }
    private static final AccountUtil INSTANCE = new AccountUtil();

    public static AccountUtil get() {
        return INSTANCE;
    }

    /** Whether the account may have external contacts (the corp's "externalContact" switch, on unless set off). */
    public static boolean isExternalContactEnabled() {
        return stubs.engine.EngineStore.get().getBool("corp.externalContact", true);
    }

    /** Whether the app runs for a signed-in account in the normal (not the guest or demo) mode. */
    public static boolean isNormalMode() {
        return stubs.engine.EngineStore.get().accountVid() != 0;
    }

    public static boolean isLoggedIn() {
        return AccountManager2.isLoggedIn();
    }

    /** The signed-in account belongs to a corp (not a personal one). */
    public static boolean isCompanyAccount() {
        return getCurrentCorpId() != 0;
    }

    /** The signed-in user's login keys: the ticket the server gave at sign-in (setting "account.st"), or null before sign-in. */
    public static com.tencent.wework.foundation.model.pb.WwLoginKeys.LoginKeys getLoginInfo() {
        String st = stubs.engine.EngineStore.get().getSetting("account.st", "");
        if (st.isEmpty()) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.WwLoginKeys.LoginKeys keys = new com.tencent.wework.foundation.model.pb.WwLoginKeys.LoginKeys();
        keys.st = st.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return keys;
    }

    /** The locale the app shows its texts in (the user's language setting, else the device's). */
    public static java.util.Locale getCurrentLocale() {
        return getAppLocale();
    }

    public static long getUserId() {
        return AccountManager2.getVid();
    }

    public static long getCorpId() {
        return AccountManager2.getCorpId();
    }

    /** The app runs for India (its locale's country). */
    public static boolean isCountryIndia() {
        return "IN".equals(getAppLocale().getCountry());
    }

    public static boolean isCorpGroupEnabled() {
        return AccountManager2.isCorpGroupEnabled();
    }

    /** Whether the app speaks English. */
    public static boolean isEnglishLocale() {
        return "en".equals(getAppLocale().getLanguage());
    }

    /** The signed-in user's vid (as getCurrentUserId). */
    public static long getLoginVid() {
        return getCurrentUserId();
    }
}
