package unnamed;

/** The message module's log. */
public final class MsgLog {
    private MsgLog() {
    }

    public static void info(String tag, Object... args) {
        Logger3.info(tag, args);
    }
}
