package unnamed;

import com.tencent.wework.trtc.sdkadapter.feature.PkConfig;

/** The live rooms' settings kept for the app's life: the cross-room link. */
public final class TrtcConfigManager {
    private static final TrtcConfigManager INSTANCE = new TrtcConfigManager();

    private final PkConfig pkConfig = new PkConfig();

    private TrtcConfigManager() {
    }

    public static TrtcConfigManager getInstance() {
        return INSTANCE;
    }

    public PkConfig getPkConfig() {
        return pkConfig;
    }
}
