package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Screen casting: while a cast runs and its own page is not in front, its floating window shows (events on
 * TOPIC: 1 show, 2 hide).
 */
public final class WecastManager {
    public static final String TOPIC = "topic_wecast_floating";
    private static final String WECAST_PACKAGE = "com.tencent.wework.wecast.";
    private static final WecastManager INSTANCE = new WecastManager();
    private volatile boolean casting;

    public static WecastManager get() {
        return INSTANCE;
    }

    public boolean isCasting() {
        return casting;
    }

    public void setCasting(boolean value) {
        casting = value;
    }

    public boolean isTopActivityIsWecastActivity() {
        Activity top = WwUtil.getTopActivity();
        return top != null && top.getClass().getName().startsWith(WECAST_PACKAGE);
    }

    public void showFloatingCallView() {
        WwUtil.getSingletonHelper().publish(TOPIC, 1, 0, 0, null);
    }

    public void hideFloatingCallView(boolean animate) {
        WwUtil.getSingletonHelper().publish(TOPIC, 2, animate ? 1 : 0, 0, null);
    }
}
