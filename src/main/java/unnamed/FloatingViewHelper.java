package unnamed;

import android.app.Activity;
import android.content.Context;

/** Which screen the floating call window belongs to, kept in the app's preferences; and showing that screen's window. */
public final class FloatingViewHelper {
    private static final String PREFS = "voip_floating_view";
    private static final String KEY_ACTIVITY = "activity_name";

    private FloatingViewHelper() {
    }

    public static String getFloatingActivityName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACTIVITY, "");
    }

    /** Brings the activity's window to the front (force: even when it is finishing it is not). */
    public static void show(Activity activity, boolean force) {
        if (activity == null || (!force && activity.isFinishing())) {
            return;
        }
        activity.getWindow().getDecorView().setVisibility(android.view.View.VISIBLE);
    }
}
