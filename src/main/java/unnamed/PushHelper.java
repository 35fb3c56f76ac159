package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.statistics.SS;
import com.xiaomi.mipushdemo.XiaomiReceiver;

import java.nio.charset.StandardCharsets;

/**
 * The app's side of the phone makers' push services: the tokens they gave (Huawei, Honor), registering with the one
 * the phone has, the highest push sequence seen (so a push already handled is dropped), and the notification
 * permission guide the server configures. Registering with Huawei push needs the Huawei mobile services
 * ("com.huawei.hwid") on the phone.
 */
public final class PushHelper {
    private static final String TAG = "PushHelper";
    private static final String PREFS = "push_helper";
    public static final String HMS_PACKAGE = "com.huawei.hwid";

    /** The Huawei push token, empty until Huawei push gave one. */
    public static volatile String registerToken = "";
    /** The Honor push token, empty until Honor push gave one. */
    public static volatile String honorToken = "";

    private PushHelper() {
    }

    private static SharedPreferences prefs() {
        return WwUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Asks Huawei push for a token where the phone has the Huawei mobile services. */
    public static void getHuaweiToken() {
        boolean hasHms;
        try {
            WwUtil.appContext.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            hasHms = true;
        } catch (Exception e) {
            hasHms = false;
        }
        AppLogger.logInfo(TAG, "getHuaweiToken hasHms=" + hasHms);
        if (!hasHms) {
            registerToken = "";
        }
    }

    static void onHonorToken(String token) {
        honorToken = token == null ? "" : token;
    }

    /** Registers with the push service of this phone: Honor push where supported, Huawei push otherwise. */
    public static void registerPush() {
        HonorPushManager.INSTANCE.autoRegister();
    }

    public static void unregisterPush() {
        if (!honorToken.isEmpty()) {
            HonorPushManager.INSTANCE.deletePushToken2();
        }
        registerToken = "";
        XiaomiReceiver.mRegId = "";
    }

    /** True when one of the makers' push services gave the app a token. */
    public static boolean isPushSupported() {
        return !registerToken.isEmpty() || !honorToken.isEmpty() || (XiaomiReceiver.mRegId != null && !XiaomiReceiver.mRegId.isEmpty());
    }

    /** Xiaomi push posts its own notifications; without its SDK there are none of them to clear. */
    public static void clearMiPushNotification() {
        AppLogger.logInfo(TAG, "clearMiPushNotification regId=" + XiaomiReceiver.mRegId);
    }

    public static void syncConversationsNow() {
        ConversationManager.get().refreshConversationList();
    }

    /** A push said there is news: the conversations are fetched again. */
    public static void syncConversationsOnPush() {
        SS.reportCount(78502734, "push_sync", 1);
        ConversationManager.get().refreshConversationList();
    }

    /** True when this push sequence is not above the highest one already handled (the push is stale). */
    public static boolean hasPushSeq(long seq) {
        return seq <= prefs().getLong("max_push_seq", 0L);
    }

    public static void savePushSeq(long seq) {
        if (seq > prefs().getLong("max_push_seq", 0L)) {
            prefs().edit().putLong("max_push_seq", seq).apply();
        }
    }

    /** Keeps the notification permission guide the server sent (its text, UTF-8). */
    public static void saveAuthGuideConfigFromMessage(byte[] rawConfig) {
        prefs().edit().putString("auth_guide", rawConfig == null ? "" : Base64.encodeToString(rawConfig, Base64.NO_WRAP)).apply();
    }

    /** Shows the kept guide while the app may not post notifications; its button opens the notification settings. */
    public static void showAuthGuide(final Activity activity) {
        String stored = prefs().getString("auth_guide", "");
        if (activity == null || stored.isEmpty() || androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        String text = new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                        new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Counts a push opened from the notification by its kind ("push_type" extra). */
    public static void reportSpecialPushFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("push_type", 0);
        if (type != 0) {
            SS.reportCount(78502734, "special_push_open", type);
        }
    }

    /** Counts the time since the push before this one (seconds), from the push that just came in. */
    public static void reportPushTimeSpace(com.tencent.wework.foundation.api.notification.NotificationInfo info) {
        if (info == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long last = prefs().getLong("last_push_time", 0L);
        prefs().edit().putLong("last_push_time", now).apply();
        if (last > 0L && now >= last) {
            long seconds = (now - last) / 1000L;
            AppLogger.logInfo(TAG, "push time space s=" + seconds);
            SS.reportCount(78502734, "push_time_space", (int) Math.min(seconds, Integer.MAX_VALUE));
        }
    }
}
