/*
 * Hears the button a dialog's user pressed, as a DialogResult.
 */
package unnamed;

public interface DialogCallback {
    void onDialogButtonClick(DialogResult result);
}
