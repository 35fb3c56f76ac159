package unnamed;

import android.app.Activity;

/**
 * Waits for the corp's limit verdict on one message (its target): a pass releases the held action,
 * anything else holds it. Registered with ConversationDraftCache while the screen waits.
 */
public abstract class MessageLimitListener {
    protected final Activity activity;
    private boolean showDialog;
    private FileCheckResult target;

    public MessageLimitListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onLimitRelease();

    public abstract void onLimitHold();

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setTarget(FileCheckResult target) {
        this.target = target;
    }

    public FileCheckResult getTarget() {
        return target;
    }

    /** A verdict for another message is ignored; false then. */
    public boolean onResult(FileCheckResult result) {
        if (result == null || !result.equals(target)) {
            return false;
        }
        if (result.isPass) {
            onLimitRelease();
        } else {
            onLimitHold();
        }
        return true;
    }
}
