package unnamed;

/** The app's shared services by what they do: the file transfer engine. */
public final class ServiceLocator {
    private static FileTransferEngine fileTransferEngine;

    private ServiceLocator() {
    }

    /** The module API registered for the interface. */
    public static <T> T get(Class<T> api) {
        return com.tencent.wecomponent.MK.service(api);
    }

    /** The file transfer engine, made on first use over the engine's conversation service. */
    public static synchronized FileTransferEngine getService() {
        if (fileTransferEngine == null) {
            fileTransferEngine = new FileTransferEngineImpl();
        }
        return fileTransferEngine;
    }

    /** The services the float window reads, by what they do. */
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    public ActivityHolder getActivityHolder() {
        return ActivityHolder.INSTANCE;
    }

    public WebFragmentManager getWebFragmentManager() {
        return WebFragmentManager.INSTANCE;
    }

    public AccountManager3 getLoginManager() {
        return AccountManager3.get();
    }

    public CallChecker getCallChecker() {
        return CallChecker.INSTANCE;
    }

    public EmergencyService getEmergencyService() {
        return EmergencyService.INSTANCE;
    }
}
