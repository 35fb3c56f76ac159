package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Tells the modules the app is back ("activity_event" 101) and, once the start screens are gone, settled (102). */
public final class BackToAppEvents {
    private BackToAppEvents() {
    }

    public static void onBackToApp() {
        WwUtil.getSingletonHelper().notifyEvent("activity_event", 101, 0, 0, null);
    }

    public static void onForegroundSettled() {
        WwUtil.getSingletonHelper().notifyEvent("activity_event", 102, 0, 0, null);
    }
}
