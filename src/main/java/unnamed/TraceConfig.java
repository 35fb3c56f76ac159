package unnamed;

/** Whether activity starts are traced into the log (task, caller, target); on in debug builds. */
public final class TraceConfig {
    public static boolean enabled = AppEnv.isDebug;

    private TraceConfig() {
    }
}
