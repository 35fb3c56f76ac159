package stubs.mail;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the mail OAuth server (outside this app): it grants a one-time code for an address, trades a code
 * for tokens once, and trades a refresh token it issued for a new access token. Unknown codes and tokens fail.
 */
public final class MailOAuthServer {

    private static final MailOAuthServer INSTANCE = new MailOAuthServer();

    /** Tokens issued: access token, refresh token, token type. */
    public static final class Grant {
        public final String email;
        public final String accessToken;
        public final String refreshToken;
        public final String tokenType = "Bearer";

        Grant(String email, String accessToken, String refreshToken) {
            this.email = email;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    public static MailOAuthServer get() {
        return INSTANCE;
    }

    /** The user signed in on the OAuth page for this address: a one-time code for the app. */
    public synchronized String grantCode(String email) {
        String code = UUID.randomUUID().toString();
        codes.put(code, email);
        return code;
    }

    /** The tokens for a code it granted (the code is then spent); null for any other code. */
    public synchronized Grant exchange(String code) {
        String email = codes.remove(code);
        return email == null ? null : issue(email);
    }

    /** A new access token (and refresh token) for a refresh token it issued; null for any other. */
    public synchronized Grant refresh(String refreshToken) {
        String email = refreshTokens.remove(refreshToken);
        return email == null ? null : issue(email);
    }

    private Grant issue(String email) {
        Grant grant = new Grant(email, UUID.randomUUID().toString(), UUID.randomUUID().toString());
        refreshTokens.put(grant.refreshToken, email);
        return grant;
    }
}
