/*
 * Builds and shows the alert dialogs of the mail sign-in screens. Each dialog is created with
 * AlertDialog.Builder and shown before it is returned, so the caller can dismiss it later. Every
 * method except the confirm dialog goes through one private builder that has a single OK button
 * and passes its click and dismiss listeners through unchanged. The public methods differ only in
 * how they take the title and message from the string resources and their arguments.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The dialogs of the mail sign-in screens. */
public final class LoginDialogs {
    /**
     * Only static helpers live here, so no instance is made.
     */
    private LoginDialogs() {
    }

    /** A question with a cancel and a confirm button; the confirm button runs onConfirm. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String cancel, String confirm,
            DialogInterface.OnClickListener onCancel, DialogInterface.OnClickListener onConfirm) {
        // Either listener may be null; AlertDialog still closes the dialog when that button is
        // pressed.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel, onCancel)
                .setPositiveButton(confirm, onConfirm)
                .create();
        dialog.show();
        return dialog;
    }

    private static AlertDialog show(Context context, String title, String message, DialogInterface.OnClickListener onOk,
            DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .create();
        // The dismiss listener fires however the dialog goes away, whether by the OK button or by
        // being cancelled. Code that must run once after the dialog belongs here rather than in
        // onOk.
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showAlert(Context context, String title, String message) {
        return show(context, title, message, null, null);
    }

    public static AlertDialog showTipDialog(Context context, String title, String message) {
        return show(context, title, message, null, null);
    }

    /** The mail server refused the request: its code is told. */
    public static AlertDialog showCgiErrorDialog(String title, com.tencent.qqmail.utilities.qmnetwork.QMCGIError error, Context context,
            DialogInterface.OnClickListener onOk, DialogInterface.OnDismissListener onDismiss) {
        // The message is the generic failure text with the server's app code in brackets: an
        // appCode of -5 gives the login_failed text followed by " (-5)". The error must not be
        // null, since its field is read directly.
        return show(context, title, context.getString(StringRes7.login_failed) + " (" + error.appCode + ")", onOk, onDismiss);
    }

    public static AlertDialog showNetworkErrorDialog(Context context, DialogInterface.OnClickListener onOk, DialogInterface.OnDismissListener onDismiss) {
        return show(context, context.getString(StringRes7.network_error_title), context.getString(StringRes7.network_unavailable), onOk, onDismiss);
    }

    public static AlertDialog showFailedDialog(Context context, String title, DialogInterface.OnClickListener onOk, DialogInterface.OnDismissListener onDismiss) {
        // With a null message, the dialog shows only the title and the OK button.
        return show(context, title, null, onOk, onDismiss);
    }

    public static AlertDialog showMessageDialog(Context context, String message, boolean isError, DialogInterface.OnClickListener onOk,
            DialogInterface.OnDismissListener onDismiss) {
        // An error gets the login_failed title; any other message is shown with no title.
        return show(context, isError ? context.getString(StringRes7.login_failed) : null, message, onOk, onDismiss);
    }

    public static AlertDialog showErrorMessageDialog(Context context, String message, DialogInterface.OnClickListener onOk,
            DialogInterface.OnDismissListener onDismiss) {
        return show(context, context.getString(StringRes7.login_failed), message, onOk, onDismiss);
    }

    /** The sign-in was refused (errorType: the server's kind of refusal): its message, else the kind's code. */
    public static AlertDialog showLoginErrorDialog(com.tencent.qqmail.account.model.LoginParam params, int errorType, Context context, String message,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onOther, DialogInterface.OnDismissListener onDismiss) {
        // A null or empty message falls back to the generic text plus the error type. For example,
        // errorType 3 with message "" shows the login_failed text followed by " (3)". A non-empty
        // message is shown as it is.
        String text = message == null || message.isEmpty() ? context.getString(StringRes7.login_failed) + " (" + errorType + ")" : message;
        return show(context, context.getString(StringRes7.login_failed), text, onOk, onDismiss);
    }
}
