package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** The mail module's notification builder: AndroidX's compat builder on a given channel. */
public final class NotifyCompat {

    private NotifyCompat() {
    }

    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        /** The notification's title. */
        public Builder setTitle(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        /** The notification's text. */
        public Builder setContent(String text) {
            setContentText(text);
            return this;
        }

        @Override
        public Builder setContentIntent(android.app.PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }
    }
}
