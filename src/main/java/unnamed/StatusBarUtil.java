package unnamed;

import android.view.View;

/** Small view helpers: show or hide a view that may be null. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
