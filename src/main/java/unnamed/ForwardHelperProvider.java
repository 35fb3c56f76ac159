package unnamed;

/** Counts the messages forwarded since the forward screens last started over; a reset starts the count again. */
public class ForwardHelperProvider {
    private static final ForwardHelperProvider sInstance = new ForwardHelperProvider();
    private int forwardedCount;

    public static ForwardHelperProvider getInstance() {
        return sInstance;
    }

    public synchronized void forwardHelperReset() {
        forwardedCount = 0;
    }
}
