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
}
