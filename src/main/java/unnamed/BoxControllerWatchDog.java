package unnamed;

import android.app.Activity;

/** Foreground watch of the meeting-room box controller. */
public class BoxControllerWatchDog extends ForegroundWatchDog {
    @Override
    protected boolean isOwnActivity(Activity activity) {
        return BoxControllerManager.get().isBoxControllerActivity(activity);
    }
}
