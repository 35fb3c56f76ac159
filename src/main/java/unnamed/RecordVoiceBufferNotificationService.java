/*
 * Keeps an ongoing, low-importance "recording" notification up while voice is recorded.
 * Companion.start and Companion.stop go through the program's ForegroundService API, with one
 * fixed id and the notification built here. When this service itself is started, it puts the same
 * notification in the foreground, and it takes it down in onDestroy. Both paths build it with
 * notification(), which creates the channel first on API 26 and later.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/** Shows "recording" in the notification bar (a foreground service) while a page records voice buffers. */
public class RecordVoiceBufferNotificationService extends Service {
    static final String CHANNEL = "record_voice_buffer";
    /**
     * One id serves the foreground request, its cancel and startForeground, so stop cancels what
     * start showed.
     */
    static final int NOTIFICATION_ID = 0x7e01;

    public static final Companion Companion = new Companion();

    /** The program's foreground service (ForegroundService) shows the notification while the page records. */
    public static final class Companion {
        public void start(Context context) {
            com.tencent.wework.common.controller.ForegroundService.getApi(NOTIFICATION_ID).newRequest().setId(NOTIFICATION_ID)
                    .setNotification(notification(context)).start();
        }

        public void stop(Context context) {
            com.tencent.wework.common.controller.ForegroundService.getApi(NOTIFICATION_ID).newRequest().setId(NOTIFICATION_ID).cancel();
        }
    }

    static Notification notification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26, and a channel must exist before a notification
        // posts on it; creating the same channel id again does not add a second one.
        if (Build.VERSION.SDK_INT >= 26 && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(StringRes.recording_button), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        b.setContentTitle(context.getString(StringRes.recording_button)).setSmallIcon(android.R.drawable.ic_btn_speak_now).setOngoing(true);
        return b.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, notification(this));
        // START_NOT_STICKY: if the system kills the process, the service is not restarted until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification as the foreground state ends.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
