/*
 * Static helpers that read the given context's display metrics for dp-to-px conversion and screen
 * height, and that toggle an activity window's system bars through system UI visibility flags.
 */
package unnamed;

import android.content.Context;

/** dp to px. */
public class DensityUtil2 {
    /**
     * Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3 px, and 1.3 dp at density 1.5
     * (1.95) gives 2.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Shows or hides the status and navigation bars of the activity's window. */
    public static void setSystemBarsVisible(android.app.Activity activity, boolean visible) {
        updateSystemBars(activity, visible, visible);
    }

    public static void updateSystemBars(android.app.Activity activity, boolean statusBarVisible, boolean navigationBarVisible) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Each bar's flag is set or cleared on its own, so the other bits already on the decor
        // view stay as they were.
        flags = statusBarVisible ? flags & ~android.view.View.SYSTEM_UI_FLAG_FULLSCREEN : flags | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags = navigationBarVisible ? flags & ~android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : flags | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decor.setSystemUiVisibility(flags);
    }
}
