package unnamed;

/** Reports an OAuth mail account found without its tokens. */
public final class TokenLogger {
    private TokenLogger() {
    }

    public static void reportAccessTokenNull() {
        MailStatReporter.reportEvent("token_access_null");
    }

    public static void reportRefreshTokenNull() {
        MailStatReporter.reportEvent("token_refresh_null");
    }
}
