package unnamed;

import android.app.Activity;

/** Watches the app going to the foreground and the background for one feature (a call, a live, a meeting). */
public interface WatchDog {
    void onEnterForeground(Activity activity);

    void onEnterBackground(Activity activity);

    void onForegroundActivityChanged(Activity activity);
}
