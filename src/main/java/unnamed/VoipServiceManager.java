package unnamed;

import com.tencent.wework.multitalk.model.AbstractVoipSdkApi;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.multitalk.model.VoipSdkApiImpl;

/** Hands out the process's one VoIP SDK API: that of the call in progress (MultiTalkController). */
public final class VoipServiceManager {
    private static volatile AbstractVoipSdkApi sdkApi;

    private VoipServiceManager() {
    }

    /** Made at its first use; it must be on a thread with a Looper (the main thread). */
    public static AbstractVoipSdkApi getSdkApi() {
        if (sdkApi == null) {
            synchronized (VoipServiceManager.class) {
                if (sdkApi == null) {
                    sdkApi = new VoipSdkApiImpl(MultiTalkController.INSTANCE);
                }
            }
        }
        return sdkApi;
    }

    /** The call's times are this phone's uptime: the talk room engine hands on no server time. */
    public static boolean useServerTime() {
        return false;
    }
}
