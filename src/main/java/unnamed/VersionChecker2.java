package unnamed;

/** Whether this client's version has the authorization page (setting "wework.authorizationPage", on by default). */
public class VersionChecker2 {
    public static boolean isSupported() {
        return Boolean.parseBoolean(System.getProperty("wework.authorizationPage", "true"));
    }
}
