package unnamed;

/** Records each time the list warns of an unstable connection to the server. */
public final class NetworkWarningReporter {
    private static int count;

    private NetworkWarningReporter() {
    }

    public static synchronized void report() {
        count++;
        WwLog.info("NetworkWarningReporter", "unstable connection shown", count);
    }
}
