package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Asks for a sync of the conversations (the message module syncs on "wework.msg.event" 26). */
public final class SyncTrigger {
    private SyncTrigger() {
    }

    public static void trigger() {
        WwUtil.getSingletonHelper().notifyEvent("wework.msg.event", 26, 0, 0, null);
    }

    public static void onBackToApp() {
        trigger();
    }
}
