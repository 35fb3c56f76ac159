package unnamed;

/** Sets up the app's push once per process: registers with the phone's push service. */
public final class WwPushManager {
    private static volatile boolean inited;

    private WwPushManager() {
    }

    public static synchronized void init() {
        if (inited) {
            return;
        }
        inited = true;
        PushHelper.registerPush();
    }
}
