package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Whether the screen has a notch (display cutout), measured on an attached activity's window. */
public final class NotchHelper {
    private static volatile int notchHeight = -1;

    private NotchHelper() {
    }

    /** Measures the cutout's top inset once the activity's window is attached. */
    public static void measureNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        notchHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static boolean hasNotch(Activity activity) {
        if (notchHeight < 0) {
            measureNotch(activity);
        }
        return notchHeight > 0;
    }
}
