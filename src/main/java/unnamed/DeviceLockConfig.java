package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The device lock (gesture password) settings: after how many minutes in the background the lock shows (default 5),
 * whether the gesture lock is off, and whether opening the app may clear its notifications.
 */
public final class DeviceLockConfig {
    public static final int DEFAULT_LOCK_MINUTES = 5;

    private DeviceLockConfig() {
    }

    private static SharedPreferences prefs() {
        return WwUtil.appContext.getSharedPreferences("device_lock", Context.MODE_PRIVATE);
    }

    public static int getLockMinutes() {
        return prefs().getInt("lock_minutes", DEFAULT_LOCK_MINUTES);
    }


    public static boolean isGestureLockDisabled() {
        return prefs().getBoolean("gesture_lock_disabled", false);
    }


    public static boolean canClearNotifications() {
        return prefs().getBoolean("clear_notifications", true);
    }
}
