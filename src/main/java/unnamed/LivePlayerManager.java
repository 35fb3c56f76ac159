package unnamed;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

/** The live stream a viewer plays: the settings of the living being watched. */
public final class LivePlayerManager {
    private static final LivePlayerManager INSTANCE = new LivePlayerManager();

    private volatile GroupliveCgi.LivingConfig livingConfig;

    private LivePlayerManager() {
    }

    public static LivePlayerManager getInstance() {
        return INSTANCE;
    }

    /** The settings of the living being watched; null before the player has them. */
    public GroupliveCgi.LivingConfig getLivingConfig() {
        return livingConfig;
    }

    public void setLivingConfig(GroupliveCgi.LivingConfig config) {
        livingConfig = config;
    }
}
