package unnamed;

/** A log of the app's views; hands on to the app log. */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, Object... args) {
        Logger3.debug(tag, args);
    }
}
