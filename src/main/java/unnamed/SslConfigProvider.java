package unnamed;

/** Hands out the app's TLS setup for HTTPS connections. */
public final class SslConfigProvider {
    private static volatile SslSocketFactoryVerifier sFactoryVerifier;

    private SslConfigProvider() {
    }

    public static SslSocketFactoryVerifier getSocketFactoryVerifier() {
        if (sFactoryVerifier == null) {
            sFactoryVerifier = SslSocketFactoryVerifier.systemDefault();
        }
        return sFactoryVerifier;
    }

    public static SslSocketFactoryVerifier get() {
        return getSocketFactoryVerifier();
    }

    /** The app's TLS setup as an SSL socket factory (with its trust manager). */
    public static SslSocketFactoryVerifier getSslStrategy() {
        return getSocketFactoryVerifier();
    }
}
