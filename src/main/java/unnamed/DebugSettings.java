package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Debug states of the process: a logcat dump to file runs. */
public final class DebugSettings {
    public static final AtomicBoolean isLogcatStarted = new AtomicBoolean(false);

    private DebugSettings() {
    }

    /** The debug page forces every message shown as read (true) or unread (false); null: not forced. */
    public static Boolean forceReadState;
    /** The debug page sends videos without compressing them. */
    public static boolean videoNotCompress;
}
