package unnamed;

import android.app.Activity;

/** Tells whether a screen is a voice/video call screen (the float icon stays hidden over it). */
public final class CallChecker {
    public static final CallChecker INSTANCE = new CallChecker();

    public boolean isVoipCallActivity(Activity activity) {
        return activity != null && activity.getClass().getName().contains(".voip.");
    }
}
