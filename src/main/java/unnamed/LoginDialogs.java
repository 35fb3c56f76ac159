package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The dialogs of the mail sign-in screens. */
public final class LoginDialogs {
    private LoginDialogs() {
    }

    /** A question with a cancel and a confirm button; the confirm button runs onConfirm. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String cancel, String confirm,
            DialogInterface.OnClickListener onCancel, DialogInterface.OnClickListener onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel, onCancel)
                .setPositiveButton(confirm, onConfirm)
                .create();
        dialog.show();
        return dialog;
    }
}
