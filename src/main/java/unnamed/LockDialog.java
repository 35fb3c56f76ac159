package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.tencent.qqmail.model.mail.watcher.QMUnlockFolderPwdWatcher;

import moai.core.watcher.Watchers;

/**
 * The dialog asking for a locked folder's password. The mail store keeps no folder passwords, so no folder is locked
 * there; a password typed here is refused.
 */
public class LockDialog {

    private final AlertDialog dialog;
    private final EditText password;
    private int mode;

    public LockDialog(Activity activity, final int folderId, final int accountId, Object extra) {
        password = new EditText(activity);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog = new AlertDialog.Builder(activity)
                .setView(password)
                .setPositiveButton(android.R.string.ok, (d, w) -> notifyResult(accountId, folderId))
                .setNegativeButton(android.R.string.cancel, (d, w) -> notifyCancel(accountId, folderId))
                .create();
    }

    /** Whether the folder is locked with a password: the store keeps none. */
    public static boolean isLockedFolder(int folderId) {
        return false;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void hideLoading() {
        password.setEnabled(true);
    }

    public void showError() {
        password.setText("");
        password.setError("×");
    }

    private static void notifyResult(int accountId, int folderId) {
        for (QMUnlockFolderPwdWatcher watcher : Watchers.boundOf(QMUnlockFolderPwdWatcher.class)) {
            watcher.onError(accountId, folderId);
        }
    }

    private static void notifyCancel(int accountId, int folderId) {
        for (QMUnlockFolderPwdWatcher watcher : Watchers.boundOf(QMUnlockFolderPwdWatcher.class)) {
            watcher.onCancel(accountId, folderId);
        }
    }
}
