package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The APM SDK's state: it is set up with the app's context when the app starts. */
public final class SdkState {
    private SdkState() {
    }

    public static boolean isInitialized() {
        return WwUtil.appContext != null;
    }
}
