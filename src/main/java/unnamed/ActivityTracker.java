package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Which link targets the app opens itself: its own schemes. A link it accepts stays as it is in
 * the text; any other web link is turned into a tappable span.
 */
public class ActivityTracker {
    private static final ActivityTracker sInstance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public boolean acceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("wxwork://") || lower.startsWith("wework://") || lower.startsWith("localjump://");
    }

    /** The topmost open screen of this class; null when none is open. */
    public <T extends android.app.Activity> T peekActivity(Class<T> cls) {
        java.util.List<java.lang.ref.WeakReference<android.app.Activity>> refs = ActivityHolder.activities;
        for (int i = refs.size() - 1; i >= 0; i--) {
            android.app.Activity a = refs.get(i) == null ? null : refs.get(i).get();
            if (a != null && cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        return null;
    }

    /** The screen's place among the open screens, the first opened at 0; -1 when it is not open. */
    public int indexOfActivity(android.app.Activity activity) {
        java.util.List<java.lang.ref.WeakReference<android.app.Activity>> refs = ActivityHolder.activities;
        for (int i = 0; i < refs.size(); i++) {
            if (refs.get(i) != null && refs.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }

    /** A screen of the app is in front. */
    public boolean hasForegroundActivity() {
        return com.tencent.wework.common.utils.WwUtil.getTopActivity() != null;
    }

    /** Drops the call screens still waiting to open. */
    public void cancelAllVoipDelayedActivityQueue() {
        ActivityStack.getInstance().cancelAllVoipDelayedActivityQueue();
    }

    /** The topmost open screen; null when none is open. */
    public android.app.Activity peekActivity() {
        return peekActivity(android.app.Activity.class);
    }

    public static ActivityTracker get() {
        return sInstance;
    }

    /** Whether the corp's online documents are in their gray release (the launch module's answer). */
    public boolean isTencentDocGrayOpen() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.launch.api.ILaunch.class).isTencentDocGrayOpen();
    }

    /** Whether the documents tab is turned off (the launch module's answer). */
    public boolean isDisableDockDoc() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.launch.api.ILaunch.class).isDisableDockDoc();
    }

    /** Told when another activity comes to the front, and when the app enters the foreground or background. */
    public void addForegroundCallbackList(ForegroundCallback callback) {
        ActivityLifecycleManager.addForegroundCallback(callback);
    }

    public void removeForegroundCallbackList(ForegroundCallback callback) {
        ActivityLifecycleManager.removeForegroundCallback(callback);
    }
}
