/*
 * Splits a dialog's click listener into separate positive and negative callbacks. Both are no-ops
 * by default, so an implementer overrides only the one it needs.
 */
package unnamed;

import android.content.DialogInterface;

/** Hears a two-button dialog: which of its buttons was tapped. */
public interface ICommonDialogCallback extends DialogInterface.OnClickListener {
    default void onClickPositiveButton() {
    }

    default void onClickNegativeButton() {
    }

    @Override
    default void onClick(DialogInterface dialog, int which) {
        // Any other button, such as the neutral one, is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onClickPositiveButton();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            onClickNegativeButton();
        }
    }
}
