package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The call's watcher of the app's activities: it keeps the living ones in the order they were created, and hands
 * the touches of the floating call window on to the resumed one.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> created = new ArrayList<>();
    public final Context context;
    public Activity resumed;

    public ActivityLifecycleTracker(Context context) {
        this.context = context;
    }

    public static synchronized List<Activity> createdActivities() {
        return new ArrayList<>(created);
    }

    /** Gives the event to the resumed activity; false when none is resumed. */
    public boolean dispatchTouch(MotionEvent event) {
        Activity activity = resumed;
        if (activity == null || event == null) {
            return false;
        }
        return activity.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (ActivityLifecycleTracker.class) {
            created.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityLifecycleTracker.class) {
            created.remove(activity);
        }
    }
}
