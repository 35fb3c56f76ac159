package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A watch dog that keeps whether the app is in the foreground and, of the foreground pages, whether the one now
 * on top is one of its own (isOwnActivity): the call, live, meeting-box and meeting watch dogs differ only in that.
 */
public abstract class ForegroundWatchDog implements WatchDog {
    private volatile boolean foreground;
    private volatile WeakReference<Activity> current = new WeakReference<>(null);

    protected abstract boolean isOwnActivity(Activity activity);

    @Override
    public void onEnterForeground(Activity activity) {
        foreground = true;
        current = new WeakReference<>(activity);
    }

    @Override
    public void onEnterBackground(Activity activity) {
        foreground = false;
    }

    @Override
    public void onForegroundActivityChanged(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public boolean isForeground() {
        return foreground;
    }

    /** The app is in the foreground with one of this watch dog's pages on top. */
    public boolean isOwnActivityOnTop() {
        Activity activity = current.get();
        return foreground && activity != null && isOwnActivity(activity);
    }
}
