package unnamed;

/** Gets the monitors' background scheduler going before they post their first task. */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void init() {
        TaskScheduler.getInstance().start();
    }
}
