/*
 * Gives one shared access point to the app's status bar notifications. clearNotifications cancels
 * through the system NotificationManager directly, and every other call is passed on to the push
 * SDK service.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The app's notifications in the status bar. */
public final class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();

    public static NotificationCenter get() {
        return INSTANCE;
    }

    /** Takes all of the app's notifications down, as when the user opens the app. */
    public void clearNotifications() {
        // WwUtil.appContext is read without a null check, so it must be set before this runs.
        NotificationManager nm = (NotificationManager) WwUtil.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * The service is looked up again on each call, so none is held between calls.
     */
    private static com.tencent.wework.pushsdk.api.IPushSdk push() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.pushsdk.api.IPushSdk.class);
    }

    public void clearAllNotification() {
        push().clearAllNotification();
    }

    public void registerPush() {
        push().registerPush();
    }

    public void unregisterPush() {
        push().unregisterPush();
    }

    public NotificationBuilder createWwNotification() {
        return push().createWwNotification();
    }

    public String getPlaySound(boolean customAlert) {
        return push().getPlaySound(customAlert);
    }
}
