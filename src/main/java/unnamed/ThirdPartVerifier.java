package unnamed;

/** The verify info the third-party authentication page is opened with (the server's pending verification). */
public final class ThirdPartVerifier {
    private ThirdPartVerifier() {
    }

    public static String getVerifyInfo() {
        return IdGenerator2.getVerifyToken();
    }
}
