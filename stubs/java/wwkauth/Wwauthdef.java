// Stand-in for the sign-in protocol's message definitions (wwkauth), which no registry serves: the login response
// head the app reads when the server ends a session (its error title, text and link).
package wwkauth;

public final class Wwauthdef {
    private Wwauthdef() {
    }

    public static final class LoginResponseHeadInfo {
        public byte[] errorTitle = new byte[0];
        public byte[] errorMsg = new byte[0];
        public byte[] errorUrl = new byte[0];
    }
}
