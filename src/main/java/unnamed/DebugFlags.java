package unnamed;

/** Whether this is a debug build, as the customer engine names it (AppFlags'). */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean debug = AppFlags.debug;
}
