/*
 * Builds and shows an alert dialog with a message and one positive button, and returns the shown
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with one button. */
public final class MessageDialogHelper {
    private MessageDialogHelper() {
    }

    public static AlertDialog show(Context context, CharSequence message, CharSequence title, CharSequence button,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(button, listener);
        return builder.show();
    }
}
