package unnamed;

import stubs.engine.EngineStore;

/** The phone maker's push channel: the token it handed out, and whether that token was reported. */
public class VendorPushManager {
    private static final VendorPushManager INSTANCE = new VendorPushManager();

    public static VendorPushManager get() {
        return INSTANCE;
    }

    public String getHuaweiPushToken() {
        return EngineStore.get().getSetting("push.vendor_token", "");
    }

    public boolean isUsePushSdk() {
        return !getHuaweiPushToken().isEmpty() && EngineStore.get().getBool("push.vendor_token_reported", false);
    }
}
