package unnamed;

/** The last step of the start's injections: once every injector is given, the app counts as initialised. */
public final class AppInitializer {
    private static volatile boolean initialized;

    private AppInitializer() {
    }

    public static void init() {
        initialized = true;
        WwLog.logInfo("AppInitializer", "injections done");
    }
}
