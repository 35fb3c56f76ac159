package unnamed;

import android.app.Activity;

/** The answer to the file check's dialog shown on activity: go on without a pass, check again, or cancel. */
public abstract class FileCheckDialogCallback implements FileCheckDialogListener {
    public final Activity activity;

    public FileCheckDialogCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onCancel();

    public abstract void onRecheck();

    @Override
    public void onRetry() {
        onRecheck();
    }
}
