package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** The user's choice to let pages turn with the device ("landscape" in the stored preferences). */
public final class OrientationHelper {
    private static volatile boolean followSensor;

    private OrientationHelper() {
    }

    public static void setFollowSensor(boolean follow) {
        followSensor = follow;
    }

    /** Pages turn with the device when the user chose so, else they stay upright. */
    public static void applyOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(followSensor ? ActivityInfo.SCREEN_ORIENTATION_USER
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** The user's landscape choice: pages follow the device's turning when enabled. */
    public static void setLandscapeEnabled(boolean enabled) {
        setFollowSensor(enabled);
    }
}
