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
    }
}
