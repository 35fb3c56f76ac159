package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/** The app's dialogs. */
public class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();

    /** Asks to confirm; onConfirm runs when the user takes the positive button. Null when the activity is gone. */
    public AlertDialog showConfirmDialog(Activity activity, String title, String message, final Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.show();
    }

    /** A message with one button; title may be null. */
    public static AlertDialog show(android.content.Context context, CharSequence title, CharSequence message,
            CharSequence button, android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(button, listener);
        return builder.show();
    }

    /** The app-upgrade dialog, not shown yet. */
    public static com.tencent.wework.common.views.DownloadAppDialog createDownloadAppDialog(android.content.Context context,
            CharSequence title, CharSequence content, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return new com.tencent.wework.common.views.DownloadAppDialog(context, title, content, positive, negative, listener);
    }

    public static com.tencent.wework.common.views.DownloadAppDialog createDownloadDialog(android.content.Context context,
            CharSequence title, CharSequence content, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return createDownloadAppDialog(context, title, content, positive, negative, listener);
    }
}
