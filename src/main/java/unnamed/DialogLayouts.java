/*
 * Gives the download dialog's layout resource id one shared name.
 */
package unnamed;

/** Layouts of dialogs (R.layout). */
public final class DialogLayouts {
    private DialogLayouts() {
    }

    public static final int downloadDialog = com.tencent.wework.R.layout.qd_download_dialog;
}
