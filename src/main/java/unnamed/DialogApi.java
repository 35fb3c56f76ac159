package unnamed;

import android.content.DialogInterface;

/** The dialogs' listeners. */
public final class DialogApi {
    private DialogApi() {
    }

    /** Hears the button tapped (DialogInterface.BUTTON_POSITIVE …). */
    public interface OnClickCallback extends DialogInterface.OnClickListener {
    }
}
