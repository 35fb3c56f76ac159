/*
 * Shows, updates and removes one upgrade-download notification. Every call posts under the same
 * NOTIFICATION_ID, so a progress update, the finished state and the failure each replace whatever
 * was shown before. Each call first goes through manager(), which makes sure the notification
 * channel exists, and through builder(), which ties the notification to that channel.
 * clearNotification and cancelNotification remove it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/** The notification of an app upgrade's download: progress, done (tap to install) or failed. */
public final class UpgradeNotifier {
    /**
     * Shared by all three notifications, so only one upgrade notification is ever visible and a
     * single cancel removes it.
     */
    public static final int NOTIFICATION_ID = 0x5570;
    public static final String CHANNEL_ID = "upgrade";

    private UpgradeNotifier() {
    }

    /**
     * Returns null when the system service is unavailable, and each caller then does nothing. On
     * API 26 and above it registers the low-importance "upgrade" channel the first time it is
     * missing, because builder() posts to that channel.
     */
    private static NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Upgrade", NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private static Notification.Builder builder(Context context) {
        // The channel constructor exists only from API 26; older systems use the plain
        // constructor.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download);
    }

    /** Progress below 100 shows the bar; 100 shows the package as ready, a tap installs it from apkPath. */
    public static void showNotification(int progress, Context context, String apkPath, CharSequence title) {
        NotificationManager nm = manager(context);
        if (nm == null) {
            return;
        }
        Notification.Builder builder = builder(context).setContentTitle(title);
        // Any value below 100 is shown as ongoing, so the user can't swipe it away, with the bar
        // clamped at 0. Any value of 100 or more takes the finished branch, so 120 is still shown
        // as "100%".
        if (progress < 100) {
            builder.setProgress(100, Math.max(progress, 0), false).setOngoing(true).setContentText(progress + "%");
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true).setContentText("100%");
            // Without a path, the finished notification has no tap action and only auto-cancels
            // when touched.
            if (apkPath != null) {
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 0 with the shared ID means a later finished notification replaces
                // this intent's notification rather than stacking.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE));
            }
        }
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    public static void showFailNotification(Context context) {
        NotificationManager nm = manager(context);
        if (nm == null) {
            return;
        }
        nm.notify(NOTIFICATION_ID, builder(context).setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(com.tencent.wework.R.string.download_error_text)).setAutoCancel(true).build());
    }

    public static void clearNotification(Context context) {
        NotificationManager nm = manager(context);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Same as clearNotification.
     */
    public static void cancelNotification(Context context) {
        clearNotification(context);
    }
}
