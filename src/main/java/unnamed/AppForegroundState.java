package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

/**
 * Whether the app is in the foreground, and its top screen, as live data the account notices wait on. It sees every
 * screen's lifecycle (the application registers it): a started screen brings the app forward, the last stopped one
 * sends it back; the resumed screen is the top one.
 */
public final class AppForegroundState implements Application.ActivityLifecycleCallbacks {
    public static final AppForegroundState INSTANCE = new AppForegroundState();

    private final MutableLiveData<Boolean> foreground = new MutableLiveData<>();
    private final MutableLiveData<WeakReference<Activity>> topActivity = new MutableLiveData<>();
    private int startedCount;

    private AppForegroundState() {
    }

    public static MutableLiveData<Boolean> foreground() {
        return INSTANCE.foreground;
    }

    public static MutableLiveData<WeakReference<Activity>> topActivity() {
        return INSTANCE.topActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            foreground.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity.setValue(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            foreground.setValue(Boolean.FALSE);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
