package unnamed;

/** The calendar protocol's threads. */
public final class ThreadConfig {
    /** Requests run at most this many at a time. */
    public static final int corePoolSize = 2;

    private ThreadConfig() {
    }
}
