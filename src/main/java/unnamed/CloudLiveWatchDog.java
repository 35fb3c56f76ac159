package unnamed;

import android.app.Activity;

/** Foreground watch of a live-broadcast screen. */
public class CloudLiveWatchDog extends ForegroundWatchDog {
    @Override
    protected boolean isOwnActivity(Activity activity) {
        return LiveManager.get().isCloudLiveActivity(activity);
    }
}
