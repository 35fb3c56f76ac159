package unnamed;

/** Which of the corp's apps are switched on for the user (the engine's app details). */
public class AppOpenManager {
    private static final AppOpenManager INSTANCE = new AppOpenManager();

    public static AppOpenManager getInstance() {
        return INSTANCE;
    }

    public boolean IsAppOpened(long appId) {
        return AppEventReporter.get().isAppAvailable(appId);
    }
}
