package unnamed;

/** Keeps the talk room's link to its server watched while started. */
public class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();
    private volatile boolean started = false;

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
        NetConfigManager.getInstance().refreshNetwork();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
