package unnamed;

/** Whether a mail sign-in is running. */
public final class LoginStatusManager {
    private static volatile boolean running;

    private LoginStatusManager() {
    }

    public static void setLoginRunning(boolean isRunning) {
        running = isRunning;
    }
}
