package unnamed;

/** The current network kind for a forwarded message's source-net extra; the same reading as NetStatusManager. */
public class NetworkStateManager {
    private static final NetworkStateManager sInstance = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return sInstance;
    }

    public int getNetStatus() {
        return NetStatusManager.getInstance().getNetStatus();
    }
}
