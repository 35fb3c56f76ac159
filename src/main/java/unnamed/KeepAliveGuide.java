package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Guides the member to let the app run in the background (so messages arrive): whether notifications are on,
 * whether the battery optimisation still stops the app, and the "run in background" banner of the message list.
 */
public final class KeepAliveGuide {
    private static final String PREFS = "keep_alive_guide";
    private static final String KEY_BANNER = "need_show_run_background_banner";
    private static final String KEY_NEW_NOTIFICATION = "has_new_notification";

    private KeepAliveGuide() {
    }

    private static SharedPreferences prefs() {
        return WwUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNotificationActive() {
        NotificationManager nm = (NotificationManager) WwUtil.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled();
    }

    /** True while the system may still stop the app in the background. */
    public static boolean isNeedGuideAuth() {
        PowerManager pm = (PowerManager) WwUtil.appContext.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isIgnoringBatteryOptimizations(WwUtil.appContext.getPackageName());
    }

    public static boolean isNeedShowRunBackgroundBanner() {
        return isNeedGuideAuth() && prefs().getBoolean(KEY_BANNER, true);
    }

    public static void markNeedShowRunBackgroundBanner(boolean need) {
        prefs().edit().putBoolean(KEY_BANNER, need).apply();
    }

    public static void setHasNewNotification(boolean has) {
        prefs().edit().putBoolean(KEY_NEW_NOTIFICATION, has).apply();
    }

    /** Opens the system page that exempts the app from battery optimisation; false when none could open. */
    public static boolean jumpKeepAliveAuth() {
        Context context = WwUtil.appContext;
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger3.warn("KeepAliveGuide", "jumpKeepAliveAuth", e);
            return false;
        }
    }
}
