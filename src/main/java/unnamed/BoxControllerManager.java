package unnamed;

import android.app.Activity;

/** The meeting-room box controller (the phone as the room device's remote) as the app's hub asks it. */
public final class BoxControllerManager {
    private static final String BOX_PACKAGE = "com.tencent.wework.boxcontroller.";
    private static final BoxControllerManager INSTANCE = new BoxControllerManager();
    private final BoxControllerWatchDog watchDog = new BoxControllerWatchDog();

    public static BoxControllerManager get() {
        return INSTANCE;
    }

    public BoxControllerWatchDog getBoxControllerWatchDog() {
        return watchDog;
    }

    public boolean isBoxControllerActivity(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith(BOX_PACKAGE);
    }

    public static BoxControllerManager getInstance() {
        return INSTANCE;
    }

    /** The phone controls a meeting-room box now: one of the box controller's screens is open. */
    public boolean isInBoxControl() {
        for (java.lang.ref.WeakReference<android.app.Activity> ref : ActivityHolder.activities) {
            if (ref != null && isBoxControllerActivity(ref.get())) {
                return true;
            }
        }
        return false;
    }
}
