package unnamed;

/** The mail module's log: each line goes to the app's log (Logger3) under its tag. */
public final class MMail {
    private MMail() {
    }

    public static void d(String tag, Object... args) {
        Logger3.d(tag, args);
    }

    public static void v(String tag, Object... args) {
        Logger3.v(tag, args);
    }

    public static void info(String tag, Object... args) {
        Logger3.info(tag, args);
    }

    public static void log(int priority, String tag, Object... args) {
        Logger3.log(priority, tag, args);
    }
}
