package unnamed;

import android.app.Activity;

/** Told when the app enters the foreground or the background, and when another activity comes to the front. */
public interface ForegroundCallback {
    default void onForegroundActivityChanged(Activity activity) {
    }

    default void onEnterForeground(Activity activity) {
    }

    default void onEnterBackground(Activity activity) {
    }

    default void onAppForeground(Activity activity) {
    }

    default void onAppBackground(Activity activity) {
    }
}
