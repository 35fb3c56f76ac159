package unnamed;

/** The TLS setup of the mail module's HTTP clients: the app's one (the system's trust and host check). */
public final class SslProvider {
    private SslProvider() {
    }

    public static SslSocketFactoryVerifier get() {
        return SslConfigProvider.getSocketFactoryVerifier();
    }
}
