/*
 * Wraps DialogHelper.showDialog so that no dialog is shown when the activity is null or finishing.
 * showConfirm and showTip pass the same arguments, and showAlert uses the shorter overload.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The call's prompts: a confirm with two buttons, a tip, and an alert with one button. */
public final class AlertDialogHelper {
    private AlertDialogHelper() {
    }

    /**
     * A null or finishing activity is skipped silently, and the caller's listener is then never
     * invoked.
     */
    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void showConfirm(Activity activity, String title, String message, String positive, String negative,
            DialogInterface.OnClickListener listener) {
        if (usable(activity)) {
            DialogHelper.showDialog(activity, null, title, message, 0, positive, negative, true, true, listener);
        }
    }

    public static void showTip(Activity activity, String title, String message, String positive, String negative,
            DialogInterface.OnClickListener listener) {
        if (usable(activity)) {
            DialogHelper.showDialog(activity, null, title, message, 0, positive, negative, true, true, listener);
        }
    }

    public static void showAlert(Activity activity, String title, String message, String positive, String negative) {
        if (usable(activity)) {
            // An empty negative label is passed as null. For example, "" becomes null, while a
            // non-empty label is passed as it is.
            DialogHelper.showDialog(activity, null, title, message, 0, positive,
                    negative == null || negative.isEmpty() ? null : negative);
        }
    }
}
