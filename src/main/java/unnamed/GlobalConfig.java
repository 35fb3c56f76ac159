package unnamed;

/** App-wide switches read from the corp's configuration when the app comes back. */
public final class GlobalConfig {
    public static volatile boolean ENABLE_XWEB_AND_XFILE;
    public static volatile boolean DISABLE_USE_XWEB_XFILE_ANDROID15;
    public static volatile boolean ENABLE_XWEB_MULTI_PROCESS;
    /** The open document's floating window is kept across pages. */
    public static volatile boolean WEDOC_FLOAT_VIEW_ENABLED;
    /** The foreground's server calls are marked for the call monitor. */
    public static volatile boolean CGI_MONITOR_ENABLED;

    private GlobalConfig() {
    }

    /** When the last sign-in succeeded (ms). */
    public static volatile long loginSuccessTime;
    /** The sign-in's flags as the app service gives them after a sign-in. */
    public static volatile int loginFlag;
    /** The product id the statistics name the app by. */
    public static volatile int statisticsProduct = 1;
}
