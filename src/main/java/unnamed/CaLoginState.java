package unnamed;

/** Whether the certificate (CA) login the corp asks for may be skipped for now. */
public final class CaLoginState {
    public static volatile boolean bypassed;

    private CaLoginState() {
    }
}
