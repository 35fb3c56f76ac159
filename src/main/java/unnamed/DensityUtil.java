package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/** Screen sizes and dp conversion from the system display metrics. */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Lets the soft keyboard show with the dialog and resize the window under it. */
    public static void setupSoftInput(Context context, Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Put after a contact's name where its address follows in the same line. */
    public static final String SEPARATOR = " ";

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    /** What follows a name that may be cut short, so that its end stays readable. */
    public static final String TEXT_SUFFIX = "\u200b";

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }
}
