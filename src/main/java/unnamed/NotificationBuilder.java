package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;

/** A notification being put together by the push module; NotificationHelper builds and posts it. */
public interface NotificationBuilder {
    NotificationBuilder setAutoCancel(boolean autoCancel);

    NotificationBuilder setContentIntentWithFlags(Intent intent, int flag);

    NotificationBuilder setContentText(CharSequence text);

    NotificationBuilder setContentTitle(CharSequence text);

    NotificationBuilder setHighPriority(boolean highPriority);

    NotificationBuilder setIntent(Intent intent);

    NotificationBuilder setLargeIcon(Bitmap bitmap);

    NotificationBuilder setLights(boolean isOpen);

    NotificationBuilder setSmallIcon(int res);

    NotificationBuilder setWhen(long when);

    NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent);

    NotificationBuilder setTicker(CharSequence tip);

    NotificationBuilder setSoundOn(boolean isSoundOn);

    NotificationBuilder setSoundTone(String singleSelectItem);

    NotificationBuilder setVibrate(boolean isVibrate);

    /** Posts the notification under the tag and id. */
    void showNotification(String tag, int id);

    /** Posts a new-message notification under the id, with the app badge. */
    void showMessageNotification(int id);

    NotificationBuilder setSpecialChannelFlag(boolean isSpecialChannel);

    NotificationBuilder useFullScreenIntent();

    NotificationBuilder setOngoing(boolean ongoing);
}
