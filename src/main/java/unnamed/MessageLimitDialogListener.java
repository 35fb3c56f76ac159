package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The dialog of a message the corp limits: it shows for the check result set on it (none: nothing to show); the
 * user goes on (onContinue) or checks again (onRetry).
 */
public abstract class MessageLimitDialogListener implements FileCheckDialogListener {
    private final WeakReference<Activity> activity;
    private FileCheckResult checkResult;

    public MessageLimitDialogListener(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setCheckResult(FileCheckResult checkResult) {
        this.checkResult = checkResult;
    }

    public FileCheckResult getCheckResult() {
        return checkResult;
    }
}
