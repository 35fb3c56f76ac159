package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Raises the view by the given elevation in dp. */
    public static void applyElevation(View view, float dp) {
        view.setElevation(dp * view.getResources().getDisplayMetrics().density);
    }
}
