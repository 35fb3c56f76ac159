package unnamed;

import android.app.Activity;

/** Foreground watch of a call screen. */
public class VoipWatchDog extends ForegroundWatchDog {
    @Override
    protected boolean isOwnActivity(Activity activity) {
        return AudioManagerHolder.get().isVoipCallActivity(activity);
    }
}
