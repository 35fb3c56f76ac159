package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's live activities, oldest first (weakly held, so entries may have been collected), the gesture-lock
 * activity of each task, and the times (System.currentTimeMillis) of the start's steps.
 */
public final class ActivityHolder {
    public static final List<WeakReference<Activity>> activities = new ArrayList<>();
    public static final List<WeakReference<Activity>> activityRefs = activities;
    /** The gesture-lock activity of each task, by task id. */
    public static final Map<Integer, WeakReference<Activity>> gestureActivities = new HashMap<>();

    public static volatile long appStartTime;
    public static volatile long activityCreateTime;
    public static volatile long activityStartTime;
    public static volatile long activityShowTime;
    public static volatile long dataReadyTime;
    /** Set while activities are being finished in bulk, so their callbacks don't act as for a user's finish. */
    public static volatile boolean isClearing;
    /** Set when the lifecycle lock finished the app's activities. */
    public static volatile boolean finishByLifecycleLock;

    private ActivityHolder() {
    }

    /** The first root activity's creation is the start's "create" step. */
    public static void onRootActivityCreated() {
        if (activityCreateTime == 0L) {
            activityCreateTime = System.currentTimeMillis();
        }
    }

    /** Drops entries whose activity has been collected. */
    public static void onActivityAdded() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref == null || ref.get() == null) {
                iterator.remove();
            }
        }
    }

    /** The newest live activity, or null. */
    public static Activity peekActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /** The newest live activity of the class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T peekActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (cls.isInstance(activity)) {
                return (T) activity;
            }
        }
        return null;
    }

    /** The activity currently in front. */
    public static Activity getCurrentActivity() {
        return com.tencent.wework.common.utils.WwUtil.getCurrentActivity();
    }

    /** The holder as a service (its state is static). */
    public static final ActivityHolder INSTANCE = new ActivityHolder();

    public Activity getTopActivity() {
        return peekActivity();
    }

    public Class<? extends Activity> getWwMainActivityClass() {
        return com.tencent.wework.launch.WwMainActivity.class;
    }

    public Activity getActivityByClass(Class<? extends Activity> cls) {
        return peekActivity(cls);
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    public static Activity current() {
        return getCurrentActivity();
    }

    public static Activity getCurrent() {
        return getCurrentActivity();
    }
}
