package unnamed;

/** Hears how another app's sign-in ended: its error code (0 signed in) and the one-time code it gave. */
public interface LoginCallback2 {
    void onAuthResult(int errCode, String code);
}
