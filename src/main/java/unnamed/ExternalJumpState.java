package unnamed;

/** Set while the app has sent the user to another app (a share, a sign-in) and expects them back. */
public final class ExternalJumpState {
    private static final ExternalJumpState INSTANCE = new ExternalJumpState();
    private volatile boolean jumping;

    public static ExternalJumpState get() {
        return INSTANCE;
    }

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }
}
