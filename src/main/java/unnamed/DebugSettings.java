package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Debug states of the process: a logcat dump to file runs. */
public final class DebugSettings {
    public static final AtomicBoolean isLogcatStarted = new AtomicBoolean(false);

    private DebugSettings() {
    }
}
