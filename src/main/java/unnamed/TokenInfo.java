package unnamed;

/** An OAuth token set of a mail address: access token, refresh token, token type, the address and the id token. */
public class TokenInfo {
    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    private final String email;
    private final String idToken;

    public TokenInfo(String accessToken, String refreshToken, String tokenType, String email, String idToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.email = email;
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
