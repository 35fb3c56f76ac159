package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Raises the view by the given elevation in dp. */
    public static void applyElevation(View view, float dp) {
        view.setElevation(dp * view.getResources().getDisplayMetrics().density);
    }

    /** The status bar of the window that holds the view; null without a view. */
    public static StatusBarController getStatusBarController(View decorView) {
        return decorView == null ? null : new StatusBarController(decorView);
    }

    /** Sets the window's status bar to dark icons on a light bar, or back. */
    public static final class StatusBarController {
        private final View decorView;

        StatusBarController(View decorView) {
            this.decorView = decorView;
        }

        public void setLightStatusBar(boolean light) {
            int flags = decorView.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }
}
