package unnamed;

/**
 * How long a protocol sign-in may take (ms): the connect timeout of each attempt and the whole sign-in's bound.
 * The sign-in screen lowers the connect timeout for known servers; ExmailProtocolAccount's sign-in request uses them.
 */
public final class LoginTimeoutConfig {
    public static volatile int totalTimeout = 20000;
    public static volatile int connectTimeout = 15000;

    private LoginTimeoutConfig() {
    }
}
