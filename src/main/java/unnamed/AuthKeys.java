package unnamed;

/** The parameter names of the QQ sign-in request. */
public final class AuthKeys {
    public static final String KEY_SCOPE = "scope";

    private AuthKeys() {
    }
}
