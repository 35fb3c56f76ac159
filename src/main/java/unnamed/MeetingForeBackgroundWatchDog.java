package unnamed;

import android.app.Activity;

/** Foreground watch of a meeting screen. */
public class MeetingForeBackgroundWatchDog extends ForegroundWatchDog {
    @Override
    protected boolean isOwnActivity(Activity activity) {
        return MeetingHomeLauncher.get().isMeetingActivity(activity);
    }
}
